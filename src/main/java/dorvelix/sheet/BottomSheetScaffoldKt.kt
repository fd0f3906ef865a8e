/*
 * Builds a ComposeView for bottom sheets that wraps the caller's content in the app theme and a
 * surface with rounded top corners. Window insets are observed on the view and provided through
 * LocalWindowInsets so the content can read them. Because insets are not consumed, other views
 * still receive them. A null color falls back to the theme's background color.
 */
package dorvelix.sheet

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.ui.compose.ZendeNoTheme
import app.ui.compose.ThemeColors
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.ViewWindowInsetObserver

fun bottomSheetComposeScaffold(
    color: Color? = null,
    content: @Composable () -> Unit,
    context: Context,
): ComposeView =
    ComposeView(context).apply {
        setContent {
            val host = ViewWindowInsetObserver(this).start(consumeWindowInsets = false)

            ZendeNoTheme {
                CompositionLocalProvider(LocalWindowInsets provides host) {
                    val sheetColor = color ?: ThemeColors.current.background
                    Surface(
                        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                        color = sheetColor,
                        content = content,
                    )
                }
            }
        }
    }
