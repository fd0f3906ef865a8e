/*
 * Renders FindPostalCode in the NoResult state with the second argument false.
 */
package com.zendeno.profile.findpostalcode

import androidx.compose.runtime.Composable

@Composable
internal fun NoResultPreviewPlain() {
    // Clicks, navigation and search submissions are all ignored.
    FindPostalCode(
        state = FindPostalCodeViewState(PostalCodesViewState.NoResult, false),
        onPostalCodeClicked = {},
        onNavigationIconClicked = {},
        submitSearch = {},
    )
}
