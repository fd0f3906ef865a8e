/*
 * Builds a themed Material AlertDialog from plain data: an optional title, a message and a list of
 * DialogButton values. Colours come from LocalColors and text styles from TextStyles. One shared
 * lambda draws the buttons, and only the container around them changes between a Row and a Column,
 * so both layouts draw identical buttons in list order. The dialog keeps no state and stays up
 * while the caller keeps composing it.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** A dialog button: its text, whether it is drawn in the alert colour, and its action. */
typealias DialogButton = app.ui.compose.DialogButton

/**
 * Alert dialog in the ZendeNo style. Up to two buttons share one row (list order runs to the end);
 * more than two, or [stackButtons], stack them right-aligned. Tapping outside or back calls
 * [onDismiss].
 */
@Composable
fun ZendeNoDialog(
    modifier: Modifier = Modifier,
    title: String?,
    message: String,
    buttons: List<DialogButton>,
    stackButtons: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    val colors = LocalColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = colors.backgroundModal,
        modifier = modifier,
        title = title?.let { text ->
            {
                // A null title passes null to AlertDialog, so no title slot is laid out; when a
                // title is present, heading semantics let screen readers jump to it.
                Text(
                    text = text,
                    color = colors.contentOnModalPrimary,
                    style = TextStyles.bodyEmphasis,
                    modifier = Modifier.semantics { heading() },
                )
            }
        },
        text = {
            Text(
                text = message,
                color = colors.contentOnModalSecondary,
                style = TextStyles.body,
            )
        },
        buttons = {
            val buttonContent: @Composable () -> Unit = {
                buttons.forEach { button ->
                    TextButton(onClick = button.onClick) {
                        // Alert buttons take the alert colour and the others the accent colour;
                        // each TextButton calls only its own onClick, not onDismiss, so the caller
                        // must hide the dialog itself.
                        Text(
                            text = button.text,
                            color = if (button.alert) colors.contentAlert else colors.contentAccent,
                            style = TextStyles.buttonLabel,
                        )
                    }
                }
            }
            if (stackButtons || buttons.size > 2) {
                // Chosen when stackButtons is set or there are three or more buttons; three
                // buttons, for example, stack top to bottom in list order, right-aligned.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier.fillMaxWidth().padding(end = 16.dp, bottom = 12.dp),
                ) { buttonContent() }
            } else {
                // With one or two buttons and no flag, they sit packed to the end of one row in
                // list order, with the same end and bottom padding as the column.
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().padding(end = 16.dp, bottom = 12.dp),
                ) { buttonContent() }
            }
        },
    )
}
