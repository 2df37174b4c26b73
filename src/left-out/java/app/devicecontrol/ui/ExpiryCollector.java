/*
 * Collector that finishes its LockScreenActivity on every value it receives. expiryType only picks
 * the log line: 0 logs license expiry and any other value logs session expiry.
 */
package app.devicecontrol.ui;

import I9.B_2;

import com.samsung.android.talrivel.feature.devicecontrol.presentation.LockScreenActivity;

public final class ExpiryCollector implements sb.h_2 {
   public final int expiryType;
   public final LockScreenActivity activity;

   public ExpiryCollector(LockScreenActivity activity, int expiryType) {
      this.expiryType = expiryType;
      this.activity = activity;
   }

   @Override
   public final Object emit(Object value, M9.c_2 completion) {
      switch(this.expiryType) {
      case 0: {
         // A value that is not a B_2 throws ClassCastException here, before finish is reached, and
         // the default branch does the same.
         B_2 unit = (B_2)value;
         cc.c_2.a.c("License expired event received, finishing activity");
         this.activity.finish();
         return B_2.a;
      }
      default: {
         B_2 unit = (B_2)value;
         cc.c_2.a.c("Session expired event received, finishing activity");
         this.activity.finish();
         return B_2.a;
      }
      }
   }
}
