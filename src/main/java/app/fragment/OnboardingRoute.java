/*
 * Two onboarding destinations, each carrying the route string that getRoute returns.
 */
package app.fragment;

public enum OnboardingRoute {
    SignUp("sign-up"),
    LearnMore("learn-more");

    private final String route;

    OnboardingRoute(String str) {
        this.route = str;
    }

    public final String getRoute() {
        return this.route;
    }
}
