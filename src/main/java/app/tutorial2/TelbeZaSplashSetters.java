/*
 * Assigns the navigator field directly; since the activity lives in another package, that field
 * must be public.
 */
package app.tutorial2;

import com.zendeno.FragmentFactory;
import com.zendeno.tutorial.tracking.TelbeZaSplashActivity;

public abstract class TelbeZaSplashSetters {
    public static void setNavigator(TelbeZaSplashActivity instance, FragmentFactory navigator) {
        instance.navigator = navigator;
    }
}
