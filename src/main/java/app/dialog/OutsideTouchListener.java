/*
 * Detects touches that land outside the dialog's content view and passes a copy of each such event
 * to Dialog.onTouchEvent.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** A {@link View.OnTouchListener} that forwards touches outside the dialog's content to the dialog. */
public final class OutsideTouchListener implements View.OnTouchListener {
  public final Dialog dialog;
  public final int insetLeft;
  public final int insetTop;

  public OutsideTouchListener(Dialog dialog, Rect insets) {
    this.dialog = dialog;
    this.insetLeft = insets.left;
    this.insetTop = insets.top;
    // The touch slop is queried but not used.
    ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    View content = view.findViewById(android.R.id.content);

    // Content bounds are shifted by the left and top insets only, and right and bottom follow from
    // width and height; e.g. inset 16 with content left 0 and width 300 gives 16 to 316.
    int contentLeft = insetLeft + content.getLeft();
    int contentRight = contentLeft + content.getWidth();
    int contentTop = insetTop + content.getTop();
    int contentBottom = contentTop + content.getHeight();
    
    RectF dialogActual = new RectF(contentLeft, contentTop, contentRight, contentBottom);
    boolean touchInsideDialog = dialogActual.contains(event.getX(), event.getY());
    if (touchInsideDialog) {
      // Returning false leaves touches inside the content to normal handling.
      return false;
    }

    MotionEvent newEvent = MotionEvent.obtain(event);
    // Only ACTION_UP is relabelled ACTION_OUTSIDE; other actions are forwarded as copied.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      newEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }

    view.performClick();
    return dialog.onTouchEvent(newEvent);
  }
}
