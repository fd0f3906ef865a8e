/*
 * Renders one form section as a full-width, centered column. For a single-input section it shows
 * the label as a title, then the hint text if there is one, then the input control with its
 * validation error. Any other section type renders an empty column.
 */
package com.salesforce.android.smi.ui.internal.form.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.form.components.inputs.FormSingleInput
import com.salesforce.android.smi.ui.internal.theme.getBrandingTokens

/**
 * The caller's modifier comes first in the chain, and fillMaxWidth is appended to it.
 */
@Composable
internal fun FormMessageSection(
    modifier: Modifier = Modifier,
    section: InputSection,
    validationError: Input.ValidationError?
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (section) {
            is InputSection.SingleInputSection -> {
                val input = section.input
                Text(
                    text = if (input.required == true) {
                        stringResource(R.string.smi_form_message_required, input.label.title)
                    } else {
                        input.label.title
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    color = MaterialTheme.getBrandingTokens().formTitleText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
                // Without hint text this row is skipped, so the 4dp spacing falls only between the
                // title and the input.
                input.hintText?.let {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.getBrandingTokens().formSubTitleText,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                // The error is handed to the input control rather than shown here, so each input
                // type decides how to display it.
                FormSingleInput(input, validationError)
            }

            else -> Unit
        }
    }
}
