/*
 * Holds one composable lambda, a table cell showing the customs agreement string in capped-scale
 * small body type and the theme's body text color.
 */
package app.flags

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import d1.f0_2

/**
 * The field is set up once, so every reader gets the same lambda instance.
 */
object ComposableSingletons {
    /** Table cell content showing the customs agreement text. */
    val agreementTextContent: @Composable f0_2.() -> Unit =
        {
            val text = stringResource(StringIds.ost_customsAgreement_text)
            Text(
                text = text,
                style =
                    TypographyDefaults.bodySmall.withCappedFontScale(),
                color = ThemeColors.current.bodyText,
            )
        }
}
