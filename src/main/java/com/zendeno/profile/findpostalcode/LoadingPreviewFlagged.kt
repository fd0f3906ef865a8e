/*
 * Renders FindPostalCode in the Loading state with the second argument set to true.
 */
package com.zendeno.profile.findpostalcode

import androidx.compose.runtime.Composable

@Composable
internal fun LoadingPreviewFlagged() {
    // Every callback is an empty lambda.
    FindPostalCode(
        state = FindPostalCodeViewState(PostalCodesViewState.Loading, true),
        onPostalCodeClicked = {},
        onNavigationIconClicked = {},
        submitSearch = {},
    )
}
