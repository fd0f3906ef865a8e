/*
 * Holds one shared row content: a cancel label styled as a large headline in the theme's action
 * text colour. Keeping it in an object lets callers reuse the same lambda instance.
 */
package jallevan.reservation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import ui.LocalThemeColors
import app.ui.compose.TypographyDefaults

object ReturnLabelCameraSingletons {
 val cancelButtonContent: @Composable RowScope.() -> Unit = {
  Text(
   text = stringResource(StringIds.general_cancel_action),
   color = LocalThemeColors.current.actionText,
   style = TypographyDefaults.headlineLarge
  )
 }
}
