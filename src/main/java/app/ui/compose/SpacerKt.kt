/*
 * Adds a Spacer overload that takes only a height and builds the height modifier itself.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun Spacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}
