/*
 * Draws the cart toolbar with a close button and at most one trailing icon chosen from state. No
 * icon shows while a payment loads, a trash icon shows in edit mode, and an edit icon shows
 * otherwise. The callbacks are only forwarded, so the caller must update state to switch modes.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.common.views.R as ViewsR

@Composable
internal fun ColumnScope.ShoppingCartTopBar(
    state: OstShoppingCartState,
    onDeleteClick: () -> Unit,
    onEditClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // statusBarsPadding keeps the toolbar clear of the system status bar.
    Toolbar(
        modifier = Modifier.statusBarsPadding(),
        title = stringResource(R.string.general_shoppingCart_label),
        endIcons =
            listOfNotNull(
                if (state.isLoadingPayment) {
                    // listOfNotNull drops this null, so the toolbar offers no edit or delete
                    // action while a payment is loading.
                    null
                } else {
                    if (state.editMode.isEditing) {
                        Toolbar.EndIcon(
                            iconRes = ViewsR.drawable.ic_trashcan,
                            iconTint =
                                if (state.editMode.selectedItems.isEmpty()) {
                                    // With nothing selected the trash icon is tinted inactive and
                                    // is also disabled by the same emptiness check below.
                                    // Selecting one item makes it active and enabled.
                                    LocalColors.current.contentOnPrimarySurfaceInactive
                                } else {
                                    LocalColors.current.contentOnPrimarySurface
                                },
                            onClick = { onDeleteClick() },
                            enabled = state.editMode.selectedItems.isNotEmpty(),
                            contentDescription = stringResource(R.string.general_delete_vo),
                        )
                    } else {
                        // Outside edit mode the edit icon is always enabled and gets no explicit
                        // tint.
                        Toolbar.EndIcon(
                            iconRes = ViewsR.drawable.ic_edit,
                            onClick = { onEditClick() },
                            contentDescription = stringResource(R.string.general_edit_vo),
                        )
                    }
                },
            ),
        navIcon = { ToolbarCloseButton { onBackClick() } },
    )
}
