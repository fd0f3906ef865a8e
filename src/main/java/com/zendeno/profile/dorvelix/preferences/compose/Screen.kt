/*
 * Names the destinations of the preferences flow, each paired with the route string used to
 * navigate to it.
 */
package com.zendeno.profile.dorvelix.preferences.compose

internal enum class Screen(val route: String) {
    SetPreferences(route = "mfx-set-preferences"),
    AddressAlreadyTaken(route = "mfx-address-already-taken"),
    AddressAlreadyTakenLessThan18(route = "mfx-address-already-taken-less-than-18"),
    MoreInfo(route = "mfx-more-info")
}
