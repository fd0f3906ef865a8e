/*
 * Two composables wrap AppDialog with fixed error texts. Each passes the same close callback to
 * its close button and to the dialog's onClose, so dismissing the dialog without a button acts
 * like pressing close.
 */
package dialogs2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.AppDialog
import app.ui.compose.DialogButton

@Composable
fun GenericErrorDialog(onCloseClicked: () -> Unit) =
    AppDialog(
        title = stringResource(StringIds.general_somethingWentWrong_label),
        text = stringResource(StringIds.general_somethingWentWrong_text),
        buttons = listOf(DialogButton(stringResource(StringIds.button_ok), onClick = onCloseClicked)),
        onClose = onCloseClicked
    )

@Composable
fun NetworkErrorDialog(
    onCloseClicked: () -> Unit,
    onTryAgainClicked: (() -> Unit)? = null,
) = AppDialog(
    title = stringResource(StringIds.general_noConnection_label),
    text = stringResource(StringIds.general_noConnection_text),
    buttons = listOfNotNull(
        onTryAgainClicked?.let { DialogButton(stringResource(StringIds.try_again), onClick = it) },
        DialogButton(stringResource(StringIds.close), onClick = onCloseClicked)
    ),
    onClose = onCloseClicked
)
