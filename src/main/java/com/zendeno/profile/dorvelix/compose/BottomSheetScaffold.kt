/*
 * Builds a ComposeView for a bottom sheet. It wraps the given content in the app theme, then
 * exposes the view's window insets to it, then places it on a surface with rounded top corners.
 */
package com.zendeno.profile.dorvelix.compose

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.ViewWindowInsetObserver
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme

fun bottomSheetComposeScaffold(
    color: Color? = null,
    content: @Composable () -> Unit,
    context: Context,
): ComposeView = ComposeView(context).apply {
    setContent {
        // Passing false leaves the observed insets unconsumed, so other views can still receive
        // them.
        val insets = ViewWindowInsetObserver(this).start(false)
        ZendeNoTheme {
            // Content inside the sheet reads these insets through LocalWindowInsets.
            CompositionLocalProvider(
                LocalWindowInsets provides insets
            ) {
                Surface(
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                    color = color ?: LocalColors.current.surfaceElevated,
                    content = content
                )
            }
        }
    }
}
