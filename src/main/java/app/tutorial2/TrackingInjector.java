/*
 * Injection entry point for TrackingOnboardingFragment; HiltTutorialFragment casts its generated
 * component to this type.
 */
package app.tutorial2;

import com.zendeno.tutorial.tracking.TrackingOnboardingFragment;

public interface TrackingInjector {
    void inject(TrackingOnboardingFragment fragment);
}
