/*
 * Builds a holder for a keyset handle from a config object. It reads a context, a required keyset
 * name and an optional preferences file name, opens the matching shared preferences, and keeps the
 * handle cast from the config's q field.
 */
package app.keyset;

import Da.d_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import p5.f_2;

public final class KeysetLoader {
  public final f_2 keysetHandle;

  public static final Object lock = new Object();

  public KeysetLoader(d_2 config) {
    Context context = (Context) config.k;
    String keysetName = (String) config.l;
    String prefFileName = (String) config.m;
    // A null name fails here, before any preferences are opened.
    if (keysetName == null) {
      throw new IllegalArgumentException("keysetName cannot be null");
    }

    // With no file name, the app's default preferences are used; otherwise a private file with
    // that name is used.
    SharedPreferences prefs =
        prefFileName == null
            ? PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
            : context.getApplicationContext().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    // Opens an editor on the keyset's preferences; the editor itself is not kept.
    prefs.edit();

    keysetHandle = (f_2) config.q;
  }
}
