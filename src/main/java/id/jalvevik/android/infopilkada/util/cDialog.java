package id.jalvevik.android.infopilkada.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a message in an alert dialog with one OK button.
 */
public class cDialog {

    public static void alert(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
