/*
 * Renders the confirmation screen for leaving a form as a stateless Compose layout: a centered
 * title and subtitle fill the free space, with two full-width buttons stacked below. No state is
 * held here, so each button only invokes the callback the caller passed in. Colors come from the
 * branding tokens on the theme, and all text comes from string resources.
 */
package com.salesforce.android.smi.ui.internal.form.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.brandingTokens

/**
 * Full-screen prompt shown on exit attempts from a form.
 * Lets the user either leave the form or cancel and stay.
 *
 * @param onLeaveSelected click handler for `Leave` button
 * @param onCancelSelected click handler for `Cancel` button
 */
@Composable
internal fun FormLeaveScreen(onLeaveSelected: () -> Unit, onCancelSelected: () -> Unit) {
    // Padding is applied before the background, so the branded background is inset by 12dp and the
    // margin shows whatever lies behind. spacedBy puts 12dp between the text area and each button
    // row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(12.dp)
            .background(MaterialTheme.brandingTokens.formBackground),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f, fill = true) gives this row all height left after the two button rows are
        // measured. That pushes the buttons to the bottom and centers the text block vertically in
        // the remaining space.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .weight(weight = 1f, fill = true),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Stacks the title and subtitle with 8dp between them, centered horizontally.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 16dp side padding and centered alignment keep wrapped lines of long titles
                // away from the edges and balanced.
                Text(
                    text = stringResource(R.string.smi_form_message_exit_screen_title),
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Center,
                )
                // No style is passed here, so the subtitle uses the surrounding default text style
                // rather than titleLarge.
                Text(
                    text = stringResource(R.string.smi_form_message_exit_screen_subtitle),
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Row order sets the visual order, so Leave always sits above Cancel.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // buttonColors overrides only the container color from the branding token, and the
            // remaining colors keep their ButtonDefaults values.
            ElevatedButton(
                onClick = onLeaveSelected,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.brandingTokens.formConfirmationButtonLeave)
            ) { Text(
                text = stringResource(R.string.smi_form_message_exit_screen_leave_button),
                style = MaterialTheme.typography.bodyMedium,
            ) }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel uses the same 4dp shape and full width as Leave, so the two buttons differ
            // only in label, color token and callback.
            ElevatedButton(
                onClick = onCancelSelected,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.brandingTokens.formConfirmationButtonCancel)
            ) { Text(
                text = stringResource(R.string.smi_form_message_exit_screen_stay_button),
                style = MaterialTheme.typography.bodyMedium,
            ) }
        }
    }

}
