/*
 * Shows a full-screen confirmation with a check icon, a title and a message taken from a string
 * resource. An optional Done button appears only when a callback is given. The private helper
 * resolves the message string and passes it, the icon and the theme colors to a shared text block.
 */
package nordelor.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.PrimaryButton
import app.ui.compose.TextBlockFullScreenTextIcon
import app.ui.compose.ThemeColors
import d1.p0_2
import profileresources.DrawableIds

@Composable
fun ConfirmationMessage(
    title: String,
    @StringRes messageRes: Int,
    onDone: (() -> Unit)? = null,
) {
    ZendeNoScaffold(
        modifier = Modifier.fillMaxSize().background(ThemeColors.background),
        containerColor = ThemeColors.background,

        ) {
        // The scrollable content gets 116 dp of top padding on top of the modifier that p0_2.c
        // returns.
        ConfirmationMessageScrollableContent(
            modifier = p0_2.c(Modifier).padding(top = 116.dp),
            iconRes = DrawableIds.ic_check,
            title = title,
            messageRes = messageRes,
        )
        if (onDone != null) {
            // The weighted spacer takes the space that is left, which puts the button after it at
            // the bottom.
            Spacer(Modifier.weight(1f))
            PrimaryButton(
                modifier = Modifier.padding(16.dp),
                text = stringResource(StringIds.done),
                onClick = onDone,
            )
        }
    }
}

@Suppress("ModifierMissing")
@Composable
private fun ConfirmationMessageScrollableContent(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    @StringRes messageRes: Int,
) {
    // The arguments are positional: modifier, title, resolved message, icon, then the primary and
    // foreground colors.
    TextBlockFullScreenTextIcon(
        modifier,
        title,
        stringResource(messageRes),
        iconRes,
        ThemeColors.primary,
        ThemeColors.foreground,
    )
}
