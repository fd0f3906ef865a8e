/*
 * Holds a composable RowScope lambda that renders the localized cancel label of the exit screen.
 * Its color is the formConfirmationButtonCancelText branding token read from MaterialTheme while
 * composing.
 */
package com.salesforce.android.smi.ui.internal.form.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.getBrandingTokens

/**
 * Holds no state besides that lambda, which is built once when the object is constructed.
 */
internal class CancelButtonTextLambda {

    /**
     * Lambda to provide the "Cancel" text for the exit screen cancel button
     */
    val drawLeaveCancelText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.smi_form_message_exit_screen_cancel),
            color = MaterialTheme.getBrandingTokens().formConfirmationButtonCancelText
        )
    }
}
