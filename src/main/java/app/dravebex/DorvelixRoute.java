/*
 * Lists the navigation destinations of the flow, each paired with a fixed string key that getRoute
 * returns.
 */
package app.dravebex;

public enum DorvelixRoute {

    Menu("menu"),
    SetPreferences("set-preferences"),
    ShowErrorScreens("show-error-screens"),
    ShowErrorScreensAddressNotFound("show-error-address-not-found-screens"),
    AddressAlreadyTaken("preferences-address-already-taken"),
    AddressAlreadyTakenLessThan18("preferences-address-already-taken-less-than-18"),
    AlertDialog("alert-dialog"),
    LoadingScreen("loading-screen"),
    LoadingScreenError("loading-screen-error"),
    LearnMore("leran-more");

    private final String route;

    DorvelixRoute(final String route) {
        this.route = route;
    }


    /**
     * The key differs from the constant's name(), so matching a string to a constant must compare
     * against getRoute rather than use valueOf.
     */
    public final String getRoute() {
        return this.route;
    }

}
