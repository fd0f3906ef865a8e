/*
 * Builds the cart's top toolbar with the shopping cart title and, depending on state, an edit
 * icon, a delete icon or no icon. The proceed callback and flags are not used here directly; they
 * are forwarded to ShoppingCartButtonContent as the toolbar's app bar type.
 */
package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.EndIcon
import app.ui.compose.ThemeColors
import app.ui.compose.Toolbars
import com.zendeno.common.views.DrawableIds
import d1.f_2
import d1.p0_2

private class CartButtonsContent(
    private val state: ShoppingCartState,
    private val onDelete: () -> Unit,
    private val onProceed: () -> Unit,
    private val onEdit: () -> Unit,
    private val flags: Int,
) {
    @Composable
    fun renderButtons(scope: f_2) {
        Toolbars.styledToolbar(
            modifier = p0_2.c(Modifier),
            appTitle = stringResource(StringIds.general_shoppingCart_label),
            appTitleEndIcons = listOfNotNull(
                if (state.loadingPayment) {
                    null
                } else {
                    // In edit mode the trash icon replaces the edit icon. With zero selected items
                    // it is disabled and uses the disabled tint; with one or more it is enabled
                    // and uses the normal icon color.
                    if (state.editMode.isEditing) {
                        EndIcon(
                            id = DrawableIds.ic_trashcan,
                            onClick = onDelete,
                            enabled = state.editMode.selectedItems.isNotEmpty(),
                            tintColor = if (state.editMode.selectedItems.isEmpty())
                                ThemeColors.current.disabledIconColor()
                            else
                                ThemeColors.current.iconColor(),
                            contentDescription = stringResource(StringIds.general_delete_vo),
                        )
                    } else {
                        // Outside edit mode, and when no payment is loading, the edit icon appears
                        // and calls onEdit.
                        EndIcon(
                            id = DrawableIds.ic_edit,
                            onClick = onEdit,
                            contentDescription = stringResource(StringIds.general_edit_vo),
                        )
                    }
                },
            ),
            appBarType = ShoppingCartButtonContent(onProceed, flags),
        )
    }
}
