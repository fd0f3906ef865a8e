/*
 * Renders FindPostalCode with a Result state holding four identical entries, with both booleans
 * set to true.
 */
package com.zendeno.profile.findpostalcode

import androidx.compose.runtime.Composable

@Composable
internal fun ResultPreviewFlagged() {
    // The Result takes its own boolean, separate from the outer view-state boolean. Repeating one
    // FindPostalCodeData fills the list without varied data, and each callback is empty.
    FindPostalCode(
        state = FindPostalCodeViewState(
            PostalCodesViewState.Result(
                listOf(
                    FindPostalCodeData("Värnamo", "Hembygdsvägen 6 – 20", "33195"),
                    FindPostalCodeData("Värnamo", "Hembygdsvägen 6 – 20", "33195"),
                    FindPostalCodeData("Värnamo", "Hembygdsvägen 6 – 20", "33195"),
                    FindPostalCodeData("Värnamo", "Hembygdsvägen 6 – 20", "33195"),
                ),
                true
            ),
            true
        ),
        onPostalCodeClicked = {},
        onNavigationIconClicked = {},
        submitSearch = {},
    )
}
