package com.zendeno.ui.compose.interop

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme

/**
 * The Compose view a fragment returns from onCreateView. It does not consume the window insets, so
 * the composables inside can pad themselves for the status and navigation bars.
 */
class FragmentInsetsComposeView(context: Context) : AbstractComposeView(context) {

    private var composable by mutableStateOf<(@Composable () -> Unit)?>(null)

    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        private set

    init {
        consumeWindowInsets = false
    }

    /** Sets the content; the composition starts once the view is attached to a window. */
    fun setContent(content: @Composable () -> Unit) {
        shouldCreateCompositionOnAttachedToWindow = true
        composable = content
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    @Composable
    override fun Content() {
        composable?.invoke()
    }

    override fun getAccessibilityClassName(): CharSequence = javaClass.name
}

/**
 * A fragment's content view showing [content] in the ZendeNo theme on [backgroundColor] (the
 * primary background when null). The composition is disposed with the fragment's view, not the
 * fragment, so it follows the view lifecycle.
 */
fun fragmentComposeScaffold(
    context: Context?,
    backgroundColor: Color? = null,
    content: @Composable () -> Unit,
): FragmentInsetsComposeView =
    FragmentInsetsComposeView(requireNotNull(context) { "The fragment is not attached to a context" }).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ZendeNoTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundColor ?: LocalColors.current.backgroundPrimary),
                ) {
                    content()
                }
            }
        }
    }

/** [fragmentComposeScaffold] for this context. */
@JvmName("fragmentComposeScaffoldOf")
fun Context.fragmentComposeScaffold(
    backgroundColor: Color? = null,
    content: @Composable () -> Unit,
): FragmentInsetsComposeView = fragmentComposeScaffold(this, backgroundColor, content)
