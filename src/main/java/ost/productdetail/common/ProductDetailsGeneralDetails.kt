/*
 * Shows a labeled detail row whose form depends on whether a value has been chosen yet.
 */
package ost.productdetail.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.HeaderCellElement
import app.ui.compose.LocalAppColors
import app.ui.compose.TableCell
import app.ui.compose.TableCellElement
import app.ui.compose.TableCellHeaderAboveWithClick

@Composable
fun ProductDetailsGeneralDetails(
    title: String,
    value: String?,
    description: String? = null,
    onClick: (() -> Unit)? = null
) {
    // With no value, the row offers a select label and keeps onClick, which may be null.
    if (value == null) {
        TableCell(
            label1 = title,
            trailingElement = TableCellElement.StyledLabel(
                stringResource(StringIds.general_select_action),
                color = LocalAppColors.current.primaryNormal
            ),
            onClick = onClick
        )
    } else {
        val change = HeaderCellElement.Label(
            stringResource(StringIds.general_change_action),
            color = LocalAppColors.current.primaryNormal
        )
        // Once a value exists, the title sits above it. The change label only appears when onClick
        // is non-null, so a null onClick gives a row with no trailing label.
        TableCellHeaderAboveWithClick(
            label1AboveText = title,
            title = value,
            description = description,
            trailingElement = if (onClick == null) null else change,
            onClick = onClick
        )
    }
}
