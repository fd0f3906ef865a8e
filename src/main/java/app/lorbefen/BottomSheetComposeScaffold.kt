/*
 * Builds a ComposeView that shows bottom sheet content inside AppTheme, on a Surface with rounded
 * top corners; EditReservationBottomSheetDialogFragment returns it from onCreateView.
 */
package app.lorbefen

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import designsystem.AppTheme
import designsystem.LocalAppColors

/**
 * When color is null, the surface uses the theme's surface color.
 */
fun bottomSheetComposeScaffold(
  color: Color? = null,
  content: @Composable () -> Unit,
  context: Context,
): ComposeView {
  return ComposeView(context).apply {
    // The composition is disposed when the view leaves the window, so a dismissed sheet releases
    // its content.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
    setContent {
      val windowInsets = pa.l_2(this).e(false)
      AppTheme {
        CompositionLocalProvider(pa.n_2.a() provides windowInsets) {
          Surface(
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            color = color ?: LocalAppColors.current.surfaceColor(),
            content = content,
          )
        }
      }
    }
  }
}
