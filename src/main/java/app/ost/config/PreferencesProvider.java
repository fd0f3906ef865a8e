/*
 * Supplies SharedPreferences by calling OstConfigModule.provideOstPreferences with the context and
 * passing the result through x50.d_2.d.
 */
package app.ost.config;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferencesProvider implements x50.e_2 {
    public static SharedPreferences providePreferences(Context context) {
        return x50.d_2.d(OstConfigModule.INSTANCE.provideOstPreferences(context));
    }
}
