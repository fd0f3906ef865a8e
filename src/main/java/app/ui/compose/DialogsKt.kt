/*
 * Shows a themed Material alert dialog with an optional title, a message and a list of
 * DialogButton entries laid out in a row or a column. Colors come from LocalAppColors and text
 * styles from TypographyDefaults. Back presses or taps outside call onDismiss, which does nothing
 * by default.
 */
package app.ui.compose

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

/**
 * A null title leaves the title slot empty. Buttons appear in list order.
 */
@Composable
fun AppDialog(
    modifier: Modifier = Modifier,
    title: String?,
    message: String,
    buttons: List<DialogButton>,
    stackButtons: Boolean = false,
    onDismiss: () -> Unit = {}
) {
    // A button tap calls only that button's onClick and never onDismiss, so a button that should
    // close the dialog must do so itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = LocalAppColors.current.containerColor,
        modifier = modifier,
        title = title?.let { txt ->
            {
                // The lambda is built only when title is non-null, so AlertDialog gets null
                // otherwise. The heading semantics let screen readers announce the title as a
                // heading.
                Text(
                    text = txt,
                    color = LocalAppColors.current.titleColor,
                    style = TypographyDefaults.bodyMedium,
                    modifier = Modifier.semantics { heading() })
            }

        },
        text = {
            Text(
                text = message,
                color = LocalAppColors.current.messageColor,
                style = TypographyDefaults.bodyLarge
            )
        },
        buttons = {
            // Up to two buttons share a row unless stacking is requested; otherwise they are stacked.
            when {
                // For example, three buttons with stackButtons false take this branch. Two buttons
                // go to the Row, and an empty list gives an empty Row.
                stackButtons || buttons.count() > 2 -> {
                    // End alignment keeps stacked buttons flush right, matching the Row's end
                    // arrangement. Both branches use the same padding.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 16.dp, bottom = 12.dp)
                    ) {
                        buttons.forEach { b ->
                            TextButton(
                                onClick = b.onClick,
                            ) {
                                // Buttons with alert set use alertColor and the rest use
                                // buttonColor. The Row branch repeats this styling, so a change
                                // must be made in both places.
                                Text(
                                    text = b.text,
                                    color = if (b.alert) LocalAppColors.current.alertColor else LocalAppColors.current.buttonColor,
                                    style = TypographyDefaults.headlineLarge
                                )
                            }
                        }
                    }
                }

                else ->
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 16.dp, bottom = 12.dp)
                    ) {
                        buttons.forEach { b ->
                            TextButton(
                                onClick = b.onClick,
                            ) {
                                Text(
                                    text = b.text,
                                    color = if (b.alert) LocalAppColors.current.alertColor else LocalAppColors.current.buttonColor,
                                    style = TypographyDefaults.headlineLarge
                                )
                            }
                        }
                    }
            }
        },
    )
}
