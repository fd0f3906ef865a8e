/*
 * Provides one prebuilt content lambda that shows a warning-colored divider with the
 * terms-and-conditions-not-accepted message beneath it. Both are inset 56.dp from the start and
 * 16.dp from the end.
 */
package app.flex.delivery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.DividerWithWidth
import app.ui.compose.TypographyDefaults
import app.ui.compose.schemeLazy

/**
 * The lambda has AnimatedVisibilityScope as its receiver, so it can only be passed where that
 * scope is supplied, such as AnimatedVisibility content. The text uses the divider's warning color
 * so the two read as one notice.
 */
object TermsSingletons {

    // AnimatedVisibility content: a divider followed by the "terms not accepted" notice
    val termsLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        DividerWithWidth(
            startPadding = 56.dp,
            endPadding = 16.dp,
            color = schemeLazy.current.warningColor
        )
        Text(
            text = stringResource(StringIds.flex_terms_and_conditions_not_accepted),
            modifier = Modifier.padding(
                start = 56.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
            color = schemeLazy.current.warningColor,
            style = TypographyDefaults.titleMedium
        )
    }
}
