/*
 * Holds a composable RowScope lambda that renders the localized Back label. Its color is the
 * branding token read from MaterialTheme while composing, so it follows the current theme.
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
internal class BackButtonTextLambda {

    /**
     * Lambda to provide the "Back" text for the Back button
     */
    val drawBackText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.smi_form_message_footer_back),
            color = MaterialTheme.getBrandingTokens().formBackButtonText
        )
    }
}
