/*
 * Wraps the content renderer as a composable lambda, passing its receiver scope through.
 */
package learnmore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object LearnMoreSingletons {
    val learnMoreContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        LearnMoreContent.renderContent(this)
    }
}
