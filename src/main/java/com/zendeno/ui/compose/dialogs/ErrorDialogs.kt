/*
 * Builds error dialogs on ZendeNoDialog with localized titles and messages. In each dialog,
 * dismissing calls the same callback as the close or OK button. The network dialog adds a retry
 * button only when a retry callback is passed.
 */
package com.zendeno.ui.compose.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog

@Composable
fun GenericErrorDialog(onCloseClicked: () -> Unit) = ZendeNoDialog(
	title = stringResource(R.string.general_somethingWentWrong_label),
	message = stringResource(R.string.general_somethingWentWrong_text),
	buttons = listOf(
		DialogButton(text = stringResource(R.string.button_ok), onClick = onCloseClicked),
	),
	onDismiss = onCloseClicked,
)

@Composable
fun NetworkErrorDialog(
	onCloseClicked: () -> Unit,
	onTryAgainClicked: (() -> Unit)? = null,
) {
	val title = stringResource(R.string.general_noConnection_label)
	val message = stringResource(R.string.general_noConnection_text)
	// listOfNotNull drops the retry entry when onTryAgainClicked is null, leaving only Close.
	// Otherwise retry comes first and Close second.
	val buttons = listOfNotNull(
		onTryAgainClicked?.let { DialogButton(text = stringResource(R.string.try_again), onClick = it) },
		DialogButton(text = stringResource(R.string.close), onClick = onCloseClicked),
	)

	// Dismissal reuses onCloseClicked, so it acts like Close and never retries.
	ZendeNoDialog(
		title = title,
		message = message,
		buttons = buttons,
		onDismiss = onCloseClicked,
	)
}
