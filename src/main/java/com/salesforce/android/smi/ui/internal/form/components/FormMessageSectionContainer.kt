/*
 * Shows one single-input form section as a full-height column: the section's scrollable content at
 * the top, then a footer with a back button, a progress bar and a next-or-submit button.
 * Navigation is only reported through moveSection with a SectionDirection, so the caller must pass
 * in a new section for the form to change pages. The only local state is the validation error. It
 * is set when the forward button is pressed, passed down to FormMessageSection for display, and
 * discarded whenever a different section is passed in.
 */
package com.salesforce.android.smi.ui.internal.form.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.form.ArrowBackIconLambda
import com.salesforce.android.smi.ui.internal.theme.brandingTokens

/**
 * progress goes straight to LinearProgressIndicator without clamping, and a new section object
 * resets the remembered validation error to null.
 */
@Composable
internal fun FormMessageSectionContainer(
    modifier: Modifier = Modifier,
    progress: Float,
    moveSection: (SectionDirection) -> Unit,
    section: InputSection.SingleInputSection,
) {
    // Validation error is reset whenever the section changes
    var validationError: Input.ValidationError? by remember(section) { mutableStateOf<Input.ValidationError?>(null) }
    // Padding comes before background, so the branding background fills only the area inside the
    // 12dp padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(12.dp)
            .background(MaterialTheme.brandingTokens.formBackground),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Scrolling is on this row so long section content can scroll while the footer stays in
        // place.
        Row(
            Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Section content
            FormMessageSection(
                modifier = Modifier
                    .weight(1f),
                section = section,
                validationError = validationError,
            )
        }
        // This weighted spacer takes the leftover height, which pins the footer to the bottom when
        // the section content is short.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // back button
            ElevatedButton(
                {
                    // Back skips validation, so the user can leave a section with invalid input.
                    // Any shown error stays until the caller supplies another section.
                    moveSection(SectionDirection.Back)
                },
                modifier = Modifier,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.brandingTokens.formBackButton),
            ) {
                // The back button shows only an icon and has no text label.
                ArrowBackIconLambda()
            }

            // Page progress bar
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                color = MaterialTheme.brandingTokens.formProgressBarForeground,
            )

            // next button
            val submitForm = section.submitForm == true
            // The flag is true only when submitForm equals true, so a null value is treated as
            // false and the button acts as Next.
            ElevatedButton(
                onClick = {
                    validationError = section.validate()
                    if (validationError == null) {
                        // validate() runs on every press and its result is stored before the
                        // check. An invalid answer shows its error and does not move, and a later
                        // valid press clears the old error.
                        if (submitForm) {
                            // A section flagged submitForm sends Submit rather than Next. For
                            // example, a final section with the flag set ends the form instead of
                            // advancing.
                            moveSection(SectionDirection.Submit)
                        } else {
                            moveSection(SectionDirection.Next)
                        }
                    }
                },
                modifier = Modifier,
                enabled = true,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(if (submitForm) MaterialTheme.brandingTokens.formSubmitButton else MaterialTheme.brandingTokens.formNextButton),
            ) {
                // The label and text color follow the same submitForm flag as the button color and
                // the direction sent, so all four always match.
                Text(
                    text = stringResource(id = if (submitForm) R.string.smi_form_message_footer_submit else R.string.smi_form_message_footer_next),
                    color = if (submitForm) MaterialTheme.brandingTokens.formSubmitButtonText else MaterialTheme.brandingTokens.formNextButtonText,
                )
            }
        }
    }
}
