/*
 * Describes one dialog button: its label, an alert flag, and its click action.
 */
package app.ui.compose

data class DialogButton(
    val text: String,
    val alert: Boolean = false,
    val onClick: () -> Unit,
)
