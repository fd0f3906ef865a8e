/*
 * Provides the door-code disclaimer text as one object-level lambda with an
 * AnimatedVisibilityScope receiver, so it can be passed straight in as the content of an
 * AnimatedVisibility block and reused across recompositions. The text fills the width with 16dp of
 * side padding and is centered, and its small body style is passed through withCappedFontScale.
 */
package dorvelix.preferences.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

internal object DoorCodeDisclaimerSingletons {
    val doorCodeDisclaimerLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = stringResource(StringIds.dorvelix_doorCodeKeyDisclaimer_text),
            textAlign = TextAlign.Center,
            color = ThemeColors.current.textPrimary,
            style = withCappedFontScale(style = TypographyDefaults.bodySmall),
        )
    }
}
