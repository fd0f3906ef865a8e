/*
 * Classifies a Destination by onboarding country. Each public check delegates to a private helper
 * that is true only for a CleveronDestination whose onboarding type is Country.Dk or Country.Se.
 */
package app.pickup4;

import country.Country;

public abstract class OnboardingStates {

    public static final boolean isDk(Destination destination) {
        return isDkState(destination);
    }

    public static final boolean isSe(Destination destination) {
        return isSeState(destination);
    }

    private static final boolean isDkState(Destination destination) {
        // Any other subtype, or a null destination, fails the instanceof test and yields false.
        return (destination instanceof Destination.CleveronDestination) && ((Destination.CleveronDestination) destination).getOnboardingType() == Country.Dk;
    }

    private static final boolean isSeState(Destination destination) {
        return (destination instanceof Destination.CleveronDestination) && ((Destination.CleveronDestination) destination).getOnboardingType() == Country.Se;
    }
}
