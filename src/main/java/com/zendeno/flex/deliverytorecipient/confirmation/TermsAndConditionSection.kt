/*
 * Renders a checkbox row for accepting the terms, plus a warning panel that animates in while
 * terms.showErrorTermsAndConditionsNotAccepted is true. The row's label is the accept wording
 * followed by accent-coloured text that opens terms.link.href. Checked state is not held here: the
 * caller passes checked and must flip it in onTermsCheckboxToggled, so the box changes only when
 * the caller recomposes with a new value.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.extensions.tryOpenUri

@Composable
fun TermsAndConditionSection(terms: TermsAndConditionData, checked: Boolean, onTermsCheckboxToggled: () -> Unit) {
    val context = LocalContext.current
    // Both locals are read here because the click lambda below is not composable and cannot read
    // composition locals; tryOpenUri gets both values.
    val uriHandler = LocalUriHandler.current
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A click on the cell calls onTermsCheckboxToggled, while the link text has its own
        // clickable that opens terms.link.href.
        TableCell(
            modifier = Modifier.fillMaxWidth(),
            content = TableCell.StartContent.Checkbox(checked, checkmarkColor = LocalColors.current.backgroundPrimary),
            onClick = onTermsCheckboxToggled,
            labelLeftContent = {
            Text(stringResource(id = R.string.terms_and_conditions_accept), color = LocalColors.current.contentPrimary, style = TextStyles.descriptionEmphasis)
            Text(
                " " + stringResource(id = R.string.terms_and_conditions),
                modifier = Modifier.clickable { uriHandler.tryOpenUri(context, terms.link.href) },
                color = LocalColors.current.contentAccent,
                style = TextStyles.descriptionEmphasis,
            )
        })
        // Visibility follows only the data flag, not checked, so the warning hides after
        // acceptance only if the caller updates terms.
        AnimatedVisibility(visible = terms.showErrorTermsAndConditionsNotAccepted) {
            ErrorPanel(content = {
                Text(modifier = Modifier.padding(16.dp), text = stringResource(id = R.string.terms_and_conditions_box_warning))
            })
        }
    }
}
