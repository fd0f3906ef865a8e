/*
 * Shows an address as two stacked lines: a subheading, then a padded body line in the secondary
 * colour. The overload that takes SetPreferencesViewState reads selectedAddress and hands it to
 * the Address overload, which does all the drawing. The two sample functions render fixed
 * addresses to show different second lines.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.profile.dorvelix.preferences.Address
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

@Composable
fun SetPreferencesAddress(
    state: SetPreferencesViewState
) {
    // Delegates, so any layout change needs to be made only in the Address overload.
    SetPreferencesAddress(address = state.selectedAddress)
}

@Composable
fun SetPreferencesAddress(address: Address = Address()) {
    SectionTitleSubheading1(text = address.addressLineOne)

    // The padding is 16dp on the sides and bottom but only 8dp on top, which keeps this line close
    // to the heading above it.
    Text(
        text = address.addressLineTwo,
        modifier = Modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 16.dp
        ),
        color = localColors.current.contentSecondary,
        style = TextStyles.body
    )
}

@Composable
fun SetPreferencesAddressWithApartmentPreview() {
    // Sample where the second line holds the floor and side.
    SetPreferencesAddress(
        address = Address(
            addressLineOne = "Eksempelvej 12",
            addressLineTwo = "3 Tv",
        )
    )
}

@Composable
fun SetPreferencesAddressWithoutApartmentPreview() {
    // Sample where the second line holds the postcode and town instead.
    SetPreferencesAddress(
        address = Address(
            addressLineOne = "Eksempelvej 12",
            addressLineTwo = "3000 Kobenhavn",
        )
    )
}
