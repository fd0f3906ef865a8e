/*
 * Injection entry point that receives a TelbeZaSplashActivity to fill in its dependencies.
 */
package app.tutorial2;

import com.zendeno.tutorial.tracking.TelbeZaSplashActivity;

public interface TelbeZaSplashInjector {
    void inject(TelbeZaSplashActivity activity);
}
