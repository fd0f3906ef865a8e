/*
 * Shows one labelled detail row whose layout depends on whether a value exists. Without a value it
 * invites the user to select one. With a value it shows the value under the title header, plus the
 * optional description.
 */
package com.zendeno.ost.productpreparationflow.productdetail.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellHeaderAbove

@Composable
fun ProductDetailsGeneralDetails(
    title: String,
    value: String?,
    description: String? = null,
    onClick: (() -> Unit)? = null
) {
    // A null value means nothing is chosen yet, so the select label appears even when onClick is
    // null and the row does nothing on tap.
    if (value == null) {
        TableCell(
            labelLeft = title,
            endContent = TableCell.EndContent.Label(
                text = stringResource(id = R.string.general_select_action),
                textColor = LocalColors.current.contentAccent
            ),
            onClick = onClick
        )
    } else {
        TableCellHeaderAbove(
            header = title,
            text = value,
            subText = description,
            endContent = if (onClick != null) {
                TableCellHeaderAbove.EndContent.Label(
                    text = stringResource(id = R.string.general_change_action),
                    textColor = LocalColors.current.contentAccent
                )
            } else {
                null
            },
            onClick = onClick
        )
    }
}

@Preview
@Composable
fun ProductDetailsGeneralDetailsPreview() {
    // The preview renders the filled, tappable branch, so it shows the change label.
    ProductDetailsGeneralDetails(title = "title", value = "text", onClick = {})
}
