/*
 * Holds the label content for the cancel dialog's confirm and close buttons as object-level
 * values, so the dialog passes the same lambda instances on every recomposition. Both labels use
 * the button text color and large button typography, and only their string resource differs.
 */
package dorvelix.preferences.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults

internal object CancelDialogSingletons {
    val yesButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.dorvelix_preferences_action_cancel_yes),
            color = ThemeColors.current.buttonText,
            style = TypographyDefaults.buttonLarge,
        )
    }

    val noButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.dorvelix_preferences_action_cancel_no),
            color = ThemeColors.current.buttonText,
            style = TypographyDefaults.buttonLarge,
        )
    }
}
