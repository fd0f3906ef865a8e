/*
 * Shows a one-button alert saying that a postcode is blocked for a country, with the title and
 * message taken from the shared translation resources; the OK button only hands control back
 * through onDismiss.
 */
package com.zendeno.ui.compose.ost

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog

@Composable
fun OstZipCodeBlockedDialog(
    zipCodeDescription: String,
    countryName: String,
    onDismiss: () -> Unit
) {
    ZendeNoDialog(
        title = stringResource(com.zendeno.common.translations.R.string.ost_address_error_blocked_zip_title),
        message = stringResource(
            com.zendeno.common.translations.R.string.ost_address_error_blocked_zip_description,
            zipCodeDescription,
            countryName
        ),
        buttons = listOf(
            DialogButton(text = stringResource(com.zendeno.common.translations.R.string.button_ok), onClick = onDismiss)
        )
    )
}
