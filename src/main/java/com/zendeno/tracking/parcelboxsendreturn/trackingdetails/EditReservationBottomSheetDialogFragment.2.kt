/*
 * Builds a ComposeView that hosts bottom-sheet content inside the app theme and gives that content
 * the view's window insets. The content sits on a surface with only its top corners rounded. The
 * composition is disposed when the view tree's lifecycle is destroyed, and the insets come from an
 * observer started on this same view.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.ViewWindowInsetObserver
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme

internal fun bottomSheetComposeScaffold(color: Color? = null, content: @Composable () -> Unit, context: Context): ComposeView {
    return ComposeView(context).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val windowInsets = ViewWindowInsetObserver(this).start(false)
            ZendeNoTheme {
                CompositionLocalProvider(LocalWindowInsets provides windowInsets) {
                    // When no color is passed, the surface uses the theme's elevated surface color
                    // from the current colors local.
                    Surface(
                        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                        color = color ?: LocalColors.current.surfaceElevated,
                        content = content
                    )
                }
            }
        }
    }
}
