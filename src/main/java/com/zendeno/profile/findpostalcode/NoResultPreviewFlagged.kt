/*
 * Renders FindPostalCode in the NoResult state with the second argument true, and every callback
 * is an empty lambda.
 */
package com.zendeno.profile.findpostalcode

import androidx.compose.runtime.Composable

@Composable
internal fun NoResultPreviewFlagged() {
    FindPostalCode(
        state = FindPostalCodeViewState(PostalCodesViewState.NoResult, true),
        onPostalCodeClicked = {},
        onNavigationIconClicked = {},
        submitSearch = {},
    )
}
