package dorvelix.preferences.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog

/**
 * Shows a save-or-discard choice. Discard is listed before Save, and ZendeNoDialog receives the
 * buttons in this order. Each button only forwards to its callback.
 */
@Composable
internal fun SaveChangesDialog(
    saveClicked: () -> Unit,
    discardClicked: () -> Unit
) {
    ZendeNoDialog(
        title = stringResource(id = StringIds.dorvelix_save_changes_dialog_title),
        message = stringResource(id = StringIds.dorvelix_save_changes_dialog_description),
        buttons = listOf(
            DialogButton(
                text = stringResource(id = StringIds.dorvelix_save_changes_dialog_discard),
                onClick = discardClicked
            ),
            DialogButton(
                text = stringResource(id = StringIds.dorvelix_save_changes_dialog_save),
                onClick = saveClicked
            )
        )
    )
}
