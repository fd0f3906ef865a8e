/*
 * Lists screen destinations, each carrying a fixed route string; these strings differ from the
 * constant names, so any lookup by string must match route rather than name.
 */
package com.zendeno.profile.dorvelix.devtools

enum class Route(val route: String) {
    Menu("menu"),
    SetPreferences("set-preferences"),
    ShowErrorScreens("show-error-screens"),
    ShowErrorScreensAddressNotFound("show-error-address-not-found-screens"),
    AddressAlreadyTaken("preferences-address-already-taken"),
    AddressAlreadyTakenLessThan18("preferences-address-already-taken-less-than-18"),
    AlertDialog("alert-dialog"),
    LoadingScreen("loading-screen"),
    LoadingScreenError("loading-screen-error"),
    LearnMore("leran-more")
}
