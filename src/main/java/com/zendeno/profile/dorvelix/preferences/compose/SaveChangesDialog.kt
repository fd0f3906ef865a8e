/*
 * Shows a dialog asking whether to save changes, with a Discard button followed by a Save button.
 * It only forwards each tap to the matching callback, so any further handling of the choice is
 * left to the caller.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog

@Composable
internal fun SaveChangesDialog(
    saveClicked: () -> Unit,
    discardClicked: () -> Unit,
) = ZendeNoDialog(
    title = stringResource(R.string.dorvelix_save_changes_dialog_title),
    message = stringResource(R.string.dorvelix_save_changes_dialog_description),
    buttons = listOfNotNull(
        DialogButton(
            text = stringResource(R.string.dorvelix_save_changes_dialog_discard),
            onClick = discardClicked
        ),
        DialogButton(
            text = stringResource(R.string.dorvelix_save_changes_dialog_save),
            onClick = saveClicked
        )
    )
)
