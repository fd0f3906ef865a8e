/*
 * Formats plural resource id, choosing the form by quantity and inserting size.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun pluralResource(id: Int, quantity: Int, size: Int): String {
    val context = LocalContext.current
    return context.resources.getQuantityString(id, quantity, size)
}
