/*
 * Holds the composable content for a notifications recommendation note, shown as
 * secondary-coloured small body text below an 8 dp gap. As a lambda with an
 * AnimatedVisibilityScope receiver, it can be passed directly as the content of an
 * AnimatedVisibility block, which shows or hides it with animation.
 */
package notifications.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.LocalColors
import app.ui.compose.TypographyDefaults
import designsystem.spacer
import designsystem.withCappedFontScale
import app.resources2.StringIds

internal val notificationsRecommendation: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        spacer(height = 8.dp)
        Text(
            text = stringResource(id = StringIds.notifications_recommendation_text),
            color = LocalColors.current.textSecondary,
            style = TypographyDefaults.bodySmall.withCappedFontScale()
        )
    }
}
