/*
 * Keeps a first-launch flag in a private SharedPreferences file. isFirstTimeLaunch reads it and
 * setFirstTimeLaunch writes it.
 */
package id.jalvevik.android.infopilkada;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Shared preferences file name
    private static final String PREF_NAME = "digisysid-infopilkada";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    // constructor
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is created per instance and reused by every write.
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Returns true until a value has been stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
