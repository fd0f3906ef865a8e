/*
 * Defines the app's Compose buttons. Each public variant picks a background and content color,
 * reading most from LocalAppColors, and hands drawing to one of two private builders. BaseButton
 * always fills the available width, while BaseButtonCustomWidth leaves width to the caller's
 * modifier and can be disabled. Both draw a Row at least 44 dp tall with the label centered and an
 * optional icon before or after it, chosen by whether icon is Edge.Start or Edge.End. No public
 * variant passes iconColor, so icons are always tinted with the text color.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The background is transparent, so only the label and icon colors show; cornerRadius still shapes
 * the clip, which bounds the press indication.
 */
@Composable
fun PlatelessButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Edge? = null,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier,
    text = text,
    icon = icon,
    backgroundColor = Color.Transparent,
    textColor = LocalAppColors.current.platelessButtonContent,
    cornerRadius = cornerRadius,
    onClick = onClick,
)

/**
 * modifier has no default here because this variant sets no width of its own, so the caller's
 * modifier decides it.
 */
@Composable
fun PlatelessButtonCustomWidth(
    modifier: Modifier,
    text: String,
    icon: Edge? = null,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit,
    enabled: Boolean = true,
) = BaseButtonCustomWidth(
    modifier = modifier,
    text = text,
    icon = icon,
    backgroundColor = Color.Transparent,
    textColor = LocalAppColors.current.platelessButtonContent,
    cornerRadius = cornerRadius,
    onClick = onClick,
    enabled = enabled,
)

@Composable
private fun BaseButton(
    modifier: Modifier,
    text: String,
    icon: Edge?,
    backgroundColor: Color,
    textColor: Color,
    iconColor: Color = textColor,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit,
) {
    // The order matters: the caller's modifier is applied first, so any padding it adds lies
    // outside the clickable area. clip comes before background so the fill gets rounded corners,
    // and before clickable so the press ripple stays inside the shape.
    val buttonModifier = modifier
        .fillMaxWidth()
        .heightIn(min = 44.dp)
        .clip(RoundedCornerShape(cornerRadius))
        .background(backgroundColor)
        .semantics { role = Role.Button }
        .clickable(onClick = onClick)

    Row(
        modifier = buttonModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The type check smart-casts icon so iconRes can be read; null or any other value draws
        // only the text.
        if (icon is Edge.Start) {
            Icon(
                painter = painterResource(icon.iconRes),
                contentDescription = icon.contentDescription,
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = iconColor,
            )
            // An 8 dp gap is requested between the leading icon and the label; the trailing case
            // at the end mirrors it.
            spacer(8.dp)
        }
        // TextAlign.Center only matters when the label wraps; Arrangement.Center on the Row places
        // the text block but not its lines.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = textColor,
            style = TypographyDefaults.headlineLarge.copy(
                textAlign = TextAlign.Center,
            ),
        )
        // This icon has no align modifier, but the Row's verticalAlignment still centers it
        // vertically.
        if (icon is Edge.End) {
            spacer(8.dp)
            Icon(
                painter = painterResource(icon.iconRes),
                contentDescription = icon.contentDescription,
                tint = iconColor,
            )
        }
    }
}

@Composable
private fun BaseButtonCustomWidth(
    modifier: Modifier,
    text: String,
    icon: Edge?,
    backgroundColor: Color,
    textColor: Color,
    iconColor: Color = textColor,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // There is no fillMaxWidth, so the Row wraps its content unless the caller's modifier gives it
    // a width.
    val buttonModifier = modifier
        .heightIn(min = 44.dp)
        .clip(RoundedCornerShape(cornerRadius))
        .background(backgroundColor)
        .semantics { role = Role.Button }
        .clickable(
            enabled = enabled,
            onClick = onClick,
        )

    Row(
        modifier = buttonModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon is Edge.Start) {
            Icon(
                painter = painterResource(icon.iconRes),
                contentDescription = icon.contentDescription,
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = iconColor,
            )
            spacer(8.dp)
        }
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = textColor,
            style = TypographyDefaults.headlineLarge.copy(textAlign = TextAlign.Center),
        )
        if (icon is Edge.End) {
            spacer(8.dp)
            Icon(
                painter = painterResource(icon.iconRes),
                contentDescription = icon.contentDescription,
                tint = iconColor,
            )
        }
    }
}

/**
 * Primary and secondary variants pass no cornerRadius, so they always use the 8 dp default.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Edge? = null,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier,
    text = text,
    backgroundColor = LocalAppColors.current.primaryButtonBackground,
    textColor = LocalAppColors.current.primaryButtonContent,
    icon = icon,
    onClick = onClick,
)

/**
 * The three secondary variants differ only in which background and content colors they read from
 * LocalAppColors.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Edge? = null,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier,
    text = text,
    backgroundColor = LocalAppColors.current.secondaryButtonBackground,
    textColor = LocalAppColors.current.secondaryButtonContent,
    icon = icon,
    onClick = onClick,
)

@Composable
fun SecondaryButtonOnModal(
    modifier: Modifier = Modifier,
    text: String,
    icon: Edge? = null,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier,
    text = text,
    backgroundColor = LocalAppColors.current.secondaryButtonOnModalBackground,
    textColor = LocalAppColors.current.secondaryButtonOnModalContent,
    icon = icon,
    onClick = onClick,
)

@Composable
fun SecondaryButtonOnSurface(
    modifier: Modifier = Modifier,
    text: String,
    icon: Edge? = null,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier,
    text = text,
    backgroundColor = LocalAppColors.current.secondaryButtonOnSurfaceBackground,
    textColor = LocalAppColors.current.secondaryButtonOnSurfaceContent,
    icon = icon,
    onClick = onClick,
)
