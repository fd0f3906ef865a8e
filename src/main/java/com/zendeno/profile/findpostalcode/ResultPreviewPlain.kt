/*
 * Renders FindPostalCode with the same four-entry Result, whose own boolean is true, but with the
 * outer view-state boolean false.
 */
package com.zendeno.profile.findpostalcode

import androidx.compose.runtime.Composable

@Composable
internal fun ResultPreviewPlain() {
    // This outer false is the only difference from ResultPreviewFlagged, and all callbacks are
    // empty lambdas.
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
            false
        ),
        onPostalCodeClicked = {},
        onNavigationIconClicked = {},
        submitSearch = {},
    )
}
