/*
 * Opens a private SharedPreferences file named "filename" and exposes it; both ad managers create
 * one in their constructors.
 */
package c.e.a.a.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    public SharedPreferences sharedPrefs;

    public Preferences(Context context){

        sharedPrefs = context.getSharedPreferences("filename",Context.MODE_PRIVATE);
    }
}
