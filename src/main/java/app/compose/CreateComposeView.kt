package app.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme

/**
 * The view a fragment returns from onCreateView: [additionalContent] in the app theme, drawn on
 * [color] (the primary background when null). The composition is disposed with the fragment's
 * view, not the fragment, and the window insets are left to the content, so composables inside
 * can pad themselves for the status and navigation bars.
 */
fun createComposeView(
    context: Context?,
    color: Color? = null,
    additionalContent: @Composable () -> Unit,
): ComposeView =
    ComposeView(requireNotNull(context) { "The fragment is not attached to a context" }).apply {
        consumeWindowInsets = false
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ZendeNoTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color ?: LocalColors.current.backgroundPrimary),
                ) {
                    additionalContent()
                }
            }
        }
    }

/** [createComposeView] for this context. */
@JvmName("createComposeViewOf")
fun Context.createComposeView(
    color: Color? = null,
    additionalContent: @Composable () -> Unit,
): ComposeView = createComposeView(this, color, additionalContent)
