/*
 * Draws full-width rounded buttons that can show a loading state. Both private renderers build the
 * same clickable row: at least 44dp tall, clipped to the corner radius, filled with the background
 * colour, and not clickable while loading. ButtonWithCustomLoading keeps its text and icon visible
 * while loading and spins the icon one full turn per second. ButtonWithLoading instead swaps all
 * of its content for a 32dp spinner. The public wrappers take their colours from LocalAppColors,
 * and PrimaryButtonWithLoading also adds accessibility semantics that announce the loading state.
 */
package app.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources2.StringIds

/*
    Buttons with loading view
 */

@Composable
private fun ButtonWithCustomLoading(
    modifier: Modifier,
    isLoading: Boolean = false,
    text: String? = null,
    content: CleveronData?,
    backgroundColor: Color,
    contentColor: Color,
    loadingColor: Color = contentColor,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit,
) {
    // The order matters: clip comes before background so the fill takes the rounded shape, and
    // clickable comes after clip so the press feedback stays inside that shape. With enabled =
    // !isLoading, taps are ignored while loading.
    val clickableModifier = modifier
        .fillMaxWidth()
        .heightIn(min = 44.dp)
        .clip(RoundedCornerShape(cornerRadius))
        .background(backgroundColor)
        .clickable(
            enabled = !isLoading,
            onClick = onClick,
        )

    Row(
        modifier = clickableModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses RowScope.align and is shared by the leading icon and the text, so both stay
        // vertically centred.
        val contentModifier = Modifier.align(Alignment.CenterVertically)

        // Icons spin continuously while loading
        val infiniteTransition = rememberInfiniteTransition()
        // Goes linearly from 0 to 360 degrees over 1000ms and then starts again at 0. For example,
        // at 250ms the angle is 90. The value only affects drawing where isLoading is true.
        val rotationAngle by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1000,
                    easing = LinearEasing
                ),
            ),
        )

        // A FlexDeliveryType icon comes before the text, followed by an 8dp gap.
        if (content is CleveronData.FlexDeliveryType) {
            if (isLoading) {
                // Both branches tint with loadingColor, which defaults to contentColor, so only
                // the rotation differs between the loading and idle states.
                Icon(
                    painter = painterResource(content.iconRes),
                    contentDescription = content.contentDescription,
                    modifier = contentModifier.rotate(rotationAngle),
                    tint = loadingColor,
                )
            } else {
                Icon(
                    painter = painterResource(content.iconRes),
                    contentDescription = content.contentDescription,
                    modifier = contentModifier,
                    tint = loadingColor,
                )
            }
            HorizontalSpacer(8.dp)
        }

        // When text is null, only the icon or icons are drawn.
        if (text != null) {
            Text(
                text = text,
                color = contentColor,
                modifier = contentModifier,
                style = AppTypography.button.copy(textAlign = TextAlign.Center),
            )
        }
        // A Generic icon comes after the text, so its 8dp gap is placed before it. It does not use
        // contentModifier and relies on the Row's verticalAlignment for centring.
        if (content is CleveronData.Generic) {
            HorizontalSpacer(8.dp)
            if (isLoading) {
                Icon(
                    painter = painterResource(content.iconRes),
                    contentDescription = content.contentDescription,
                    modifier = Modifier.rotate(rotationAngle),
                    tint = loadingColor,
                )
            } else {
                Icon(
                    painter = painterResource(content.iconRes),
                    contentDescription = content.contentDescription,
                    modifier = Modifier,
                    tint = loadingColor,
                )
            }
        }
    }
}

/**
 * Takes the same parameters and builds the same row as ButtonWithCustomLoading. While loading, it
 * shows only the spinner, so the text, the icons and loadingColor are not used in that state.
 */
@Composable
private fun ButtonWithLoading(
    modifier: Modifier,
    isLoading: Boolean = false,
    text: String? = null,
    content: CleveronData?,
    backgroundColor: Color,
    contentColor: Color,
    loadingColor: Color = contentColor,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit,
) {
    val clickableModifier = modifier
        .fillMaxWidth()
        .heightIn(min = 44.dp)
        .clip(RoundedCornerShape(cornerRadius))
        .background(backgroundColor)
        .clickable(
            enabled = !isLoading,
            onClick = onClick,
        )

    Row(
        modifier = clickableModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val contentModifier = Modifier.align(Alignment.CenterVertically)
        if (isLoading) {
            // The spinner uses the theme's loadingIndicator colour, not loadingColor. At 32dp it
            // fits inside the 44dp minimum height, so the button does not resize when loading
            // starts.
            progressBarWithState(
                modifier = Modifier.size(32.dp),
                state = SpinnerState.Loading,
                color = LocalAppColors.current.loadingIndicator
            )
        } else {
            // When not loading, the layout matches the custom variant: FlexDeliveryType icon, then
            // text, then Generic icon.
            if (content is CleveronData.FlexDeliveryType) {
                Icon(
                    painter = painterResource(content.iconRes),
                    contentDescription = content.contentDescription,
                    modifier = contentModifier,
                    tint = loadingColor,
                )
                HorizontalSpacer(8.dp)
            }

            if (text != null) {
                Text(
                    text = text,
                    color = contentColor,
                    modifier = contentModifier,
                    style = AppTypography.button.copy(textAlign = TextAlign.Center),
                )
            }

            if (content is CleveronData.Generic) {
                HorizontalSpacer(8.dp)
                Icon(
                    painter = painterResource(content.iconRes),
                    contentDescription = content.contentDescription,
                    tint = loadingColor,
                )
            }
        }
    }
}

/**
 * Uses the primary button colours. Because loadingColor and cornerRadius are not passed, the icon
 * tint becomes primaryButtonContent and the corners are 8dp.
 */
@Composable
fun PrimaryButtonWithCustomLoading(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    text: String? = null,
    content: CleveronData? = null,
    onClick: () -> Unit,
) {
    ButtonWithCustomLoading(
        modifier = modifier,
        isLoading = isLoading,
        text = text,
        content = content,
        backgroundColor = LocalAppColors.current.primaryButtonBackground,
        contentColor = LocalAppColors.current.primaryButtonContent,
        onClick = onClick,
    )
}

@Composable
fun PrimaryButtonWithLoading(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    text: String? = null,
    content: CleveronData? = null,
    onClick: () -> Unit,
) {
    // While loading, this holds the localized loading label that becomes the button's
    // accessibility description.
    val announcement = if (isLoading) stringResource(StringIds.general_loading_label_vo) else ""

    ButtonWithLoading(
        modifier = modifier.semantics {
            contentDescription = announcement
            if (isLoading) {
                // The polite live region is set only while loading, so a screen reader announces
                // the loading label once the change takes effect, without interrupting speech
                // already in progress.
                liveRegion = LiveRegionMode.Polite
            }
            // Role.Button is set in both states, so assistive tools treat the row as a button even
            // while clicks are disabled.
            role = Role.Button
        },
        isLoading = isLoading,
        text = text,
        content = content,
        backgroundColor = LocalAppColors.current.primaryButtonBackground,
        contentColor = LocalAppColors.current.primaryButtonContent,
        onClick = onClick,
    )
}
