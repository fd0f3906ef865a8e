/*
 * Injection entry point that receives TrackingOnboardingActivity instances.
 */
package app.tutorial2;

import com.zendeno.tutorial.tracking.TrackingOnboardingActivity;

public interface TrackingOnboardingInjector {
    void inject(TrackingOnboardingActivity activity);
}
