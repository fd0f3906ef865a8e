/*
 * Shows a form message as a full screen whose content is driven entirely by FormMessageViewModel
 * state. The top bar's close button asks the view model to move in the Leave direction. The body
 * shows the current single-input section with its progress, or the leave screen otherwise. A
 * one-time collector on dismissDialogEvent closes the form through the caller's dismissForm
 * callback.
 */
package com.salesforce.android.smi.ui.internal.form

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.internal.form.components.FormLeaveScreen
import com.salesforce.android.smi.ui.internal.form.components.FormMessageSectionContainer
import com.salesforce.android.smi.ui.internal.form.components.SectionDirection
import com.salesforce.android.smi.ui.internal.theme.getBrandingTokens
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun FormMessageScreen(formMessageViewModel: FormMessageViewModel, dismissForm: () -> Unit) {
    // Keyed on Unit, so the collector starts once when the screen enters composition, survives
    // recompositions and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        // Every emitted event calls dismissForm; the event's value itself is ignored.
        formMessageViewModel.dismissDialogEvent.collectLatest {
            dismissForm()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = formMessageViewModel.formTitle,
                        color = MaterialTheme.getBrandingTokens().formTitleText,
                        style = MaterialTheme.typography.titleLarge,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { formMessageViewModel.moveSection(SectionDirection.Leave) }) {
                        Icon(Icons.Default.Close, contentDescription = "Localized description")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.getBrandingTokens().navigationBackground,
                    titleContentColor = MaterialTheme.getBrandingTokens().navigationText
                )
            )
        }
    ) { innerPadding ->
        val displayLeaveScreen by formMessageViewModel.displayLeaveScreen.collectAsStateWithLifecycle()
        val progress by formMessageViewModel.progress.collectAsStateWithLifecycle()
        // Destructures the state value and discards its first component; reading it here
        // recomposes the body whenever the section changes.
        val (_, currentSection) = formMessageViewModel.currentSection.collectAsStateWithLifecycle().value
        // Only SingleInputSection can be rendered; null or any other section type yields null and
        // falls through to the leave screen.
        val currentInputSection = currentSection as? InputSection.SingleInputSection
        // For example, displayLeaveScreen true shows the leave screen even when a valid input
        // section exists.
        if (!displayLeaveScreen && currentInputSection != null) {
            // moveSection is passed as a reference, so the container can request any
            // SectionDirection itself.
            FormMessageSectionContainer(
                modifier = Modifier.padding(innerPadding),
                progressPercentage = progress,
                updateCurrentSection = formMessageViewModel::moveSection,
                currentSection = currentInputSection,
            )
        } else {
            // Confirming leaves via dismissForm; the trailing lambda sends CancelLeave.
            FormLeaveScreen(dismissForm) {
                formMessageViewModel.moveSection(SectionDirection.CancelLeave)
            }
        }
    }
}
