/*
 * Renders a table cell that opens the terms of service. It shows a receipt icon and a localized
 * label on the left and an external-link icon on the right, both tinted with the theme's accent
 * colour, and passes taps to the caller's callback.
 */
package com.zendeno.ost.productpreparationflow.productdetail.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCell
import com.zendeno.common.views.DrawableIds
import app.resources2.StringIds
import com.zendeno.common.translations.R

@Composable
fun ProductDetailsOpenTermsButton(
    onOpenTermsClicked: () -> Unit,
) {
    // This becomes the trailing icon's content description, so screen readers announce the
    // external link.
    val otherString = stringResource(StringIds.general_link_text)
    TableCell(
        modifier = Modifier
            .semantics {
                // Screen readers announce the whole cell as a button, which marks it as
                // actionable.
                role = Role.Button
            },
        labelLeft = stringResource(R.string.ost_termsOfService_action),
        onClick = onOpenTermsClicked,
        content = TableCell.StartContent.Icon(
            iconRes = DrawableIds.ic_receipt,
            iconTint = LocalColors.current.contentAccent
        ),
        endContent = TableCell.EndContent.Icon(
            iconRes = DrawableIds.ic_external_link,
            iconTint = LocalColors.current.contentAccent,
            contentDescription = otherString
        )
    )
}
