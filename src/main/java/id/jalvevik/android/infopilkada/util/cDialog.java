package id.jalvevik.android.infopilkada.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a message in an alert dialog with one OK button. An answer that comes after the user has
 * left the screen has no activity to show in, and is dropped.
 */
public class cDialog {

    public static void alert(Activity activity, String message) {
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
