/*
 * Pairs each of four constants with a fixed hyphenated route string, which getRoute returns
 * unchanged.
 */
package dorvelix.preferences.compose;

public enum MfxRoute {
    SetPreferences("mfx-set-preferences"),
    AddressAlreadyTaken("mfx-address-already-taken"),
    AddressAlreadyTakenLessThan18("mfx-address-already-taken-less-than-18"),
    MoreInfo("mfx-more-info");

    private final String route;

    MfxRoute(String route) {
        this.route = route;
    }

    public final String getRoute() {
        return this.route;
    }
}
