/*
 * Holds one reusable composable with a RowScope receiver that shows the button_ok string in the
 * primary color from schemeLazy.
 */
package profile.manageaccount.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.schemeLazy

object ComposableSingletons {
    val buttonOkLambda: @Composable() RowScope.() -> Unit =
        { Text(text = stringResource(StringIds.button_ok), color = schemeLazy.current.primary) }
}
