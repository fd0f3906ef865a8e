/*
 * Compose button set. Each public variant picks a plate colour and a label colour from LocalColors
 * and delegates to the private BaseButton, which draws a row holding an optional icon and the
 * label. All variants except PlatelessButtonCustomWidth add fillMaxWidth to the caller's modifier.
 * That one keeps the caller's size and is the only variant with an enabled flag. Taps go straight
 * to the caller's onClick.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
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
 * Full-width button with no plate: only the label colour and the ripple outline (cornerRadius) show.
 */
@Composable
fun PlatelessButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ButtonIcon? = null,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier.fillMaxWidth(),
    text = text,
    icon = icon,
    backgroundColor = Color.Transparent,
    textColor = LocalColors.current.buttonPlatelessLabel,
    cornerRadius = cornerRadius,
    onClick = onClick,
)

/**
 * Plateless button sized by the caller's modifier (it wraps its content otherwise) that can be
 * disabled; a disabled button shows the inactive label colour.
 */
@Composable
fun PlatelessButtonCustomWidth(
    modifier: Modifier,
    text: String,
    icon: ButtonIcon? = null,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit,
    enabled: Boolean = true,
) = BaseButton(
    modifier = modifier,
    text = text,
    icon = icon,
    backgroundColor = Color.Transparent,
    textColor = if (enabled) LocalColors.current.buttonPlatelessLabel else LocalColors.current.buttonSecondaryLabelInactive,
    cornerRadius = cornerRadius,
    enabled = enabled,
    onClick = onClick,
)

/**
 * fillMaxWidth is applied after the caller's modifier, so padding passed in insets the button
 * within the full width. The corner radius stays at BaseButton's 8dp default.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ButtonIcon? = null,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier.fillMaxWidth(),
    text = text,
    icon = icon,
    backgroundColor = LocalColors.current.buttonPrimary,
    textColor = LocalColors.current.buttonPrimaryLabel,
    onClick = onClick,
)

/**
 * Same layout as PrimaryButton with the secondary plate and label colours; no corner radius
 * parameter, so it is always 8dp.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ButtonIcon? = null,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier.fillMaxWidth(),
    text = text,
    icon = icon,
    backgroundColor = LocalColors.current.buttonSecondary,
    textColor = LocalColors.current.buttonSecondaryLabel,
    onClick = onClick,
)

/** Secondary button for modal backgrounds. */
@Composable
fun SecondaryButtonOnModal(
    modifier: Modifier = Modifier,
    text: String,
    icon: ButtonIcon? = null,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier.fillMaxWidth(),
    text = text,
    icon = icon,
    backgroundColor = LocalColors.current.buttonOnModalSecondary,
    textColor = LocalColors.current.buttonSecondaryLabel,
    onClick = onClick,
)

/** Secondary button for elevated surfaces, where the usual secondary plate would not stand out. */
@Composable
fun SecondaryButtonOnSurface(
    modifier: Modifier = Modifier,
    text: String,
    icon: ButtonIcon? = null,
    onClick: () -> Unit,
) = BaseButton(
    modifier = modifier.fillMaxWidth(),
    text = text,
    icon = icon,
    backgroundColor = LocalColors.current.surfaceSecondaryOnElevated,
    textColor = LocalColors.current.contentOnSecondarySurface,
    onClick = onClick,
)

/**
 * Shared body: at least 44dp high, clipped to the corner radius before the plate is drawn, so the
 * ripple and touch area follow the rounded shape. At most one icon, before or after the label.
 */
@Composable
private fun BaseButton(
    modifier: Modifier,
    text: String,
    icon: ButtonIcon?,
    backgroundColor: Color,
    textColor: Color,
    cornerRadius: Dp = 8.dp,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so its padding lies outside the 44dp minimum and the
    // plate. With enabled false, clickable ignores taps and the plate colour is unchanged, so only
    // the label colour the caller picks shows the state.
    Row(
        modifier = modifier
            .heightIn(min = 44.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor)
            .semantics { role = Role.Button }
            .clickable(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ButtonIcon.Start puts the icon before the label with an 8dp gap; the icon takes the
        // label colour as tint.
        if (icon is ButtonIcon.Start) {
            Icon(
                painter = painterResource(icon.iconRes),
                contentDescription = icon.contentDescription,
                tint = textColor,
            )
            Spacer(8.dp)
        }
        // Centre alignment matters when a long label wraps onto several lines.
        Text(
            text = text,
            color = textColor,
            style = TextStyles.buttonLabel.copy(textAlign = TextAlign.Center),
        )
        // ButtonIcon.End mirrors the start case: the gap comes first, then the icon.
        if (icon is ButtonIcon.End) {
            Spacer(8.dp)
            Icon(
                painter = painterResource(icon.iconRes),
                contentDescription = icon.contentDescription,
                tint = textColor,
            )
        }
    }
}
