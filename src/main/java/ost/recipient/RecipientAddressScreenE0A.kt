/*
 * Draws the toolbar for the recipient address bottom sheet scaffold, padded for the toolbar area
 * and titled from a localized string resource.
 */
package ost.recipient

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.compose.styledToolbar
import app.ui.compose.toolbarBackButton
import layout.BottomSheetScaffoldScope
import layout.toolbarPadding
import app.resources2.StringIds

@Composable
private fun BottomSheetScaffoldScope.scaffoldContentE0A(onAction: () -> Unit, onBackClick: () -> Unit) {
    // The menu list is empty, so the leading back button is the only control, and tapping it calls
    // onBackClick.
    return Modifier.toolbarPadding().styledToolbar(
        title = stringResource(StringIds.ost_address_title_recipient),
        menuItems = emptyList(),
        leadingIcon = {
            toolbarBackButton(onClick = onBackClick)
        }
    )
}
