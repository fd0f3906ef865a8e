/*
 * Renders FindPostalCode in the Loading state with the second argument set to false.
 */
package com.zendeno.profile.findpostalcode

import androidx.compose.runtime.Composable

@Composable
internal fun LoadingPreviewPlain() {
    // That false is the only difference from LoadingPreviewFlagged.
    FindPostalCode(
        state = FindPostalCodeViewState(PostalCodesViewState.Loading, false),
        onPostalCodeClicked = {},
        onNavigationIconClicked = {},
        submitSearch = {},
    )
}
