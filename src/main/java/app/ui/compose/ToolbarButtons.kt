/*
 * Builds toolbar icon buttons from one base composable, which puts a tinted Icon inside a Material
 * IconButton with horizontal padding. The back and close variants fix the drawable and default the
 * spoken label to a localized string. The grey and modal variants take their tint from
 * ThemeColors.current and delegate down the chain, for example GreyToolbarBackButton to
 * ToolbarBackButton to ToolbarButton.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import com.zendeno.common.views.DrawableIds

/**
 * Padding is chained after the caller's modifier, so it sits inside anything the caller set; with
 * the default 4.dp, a caller's background also fills the padded strip. The color default is read
 * from LocalContentColor where the button is composed, and enabled = false makes IconButton ignore
 * clicks.
 */
@Composable
fun ToolbarButton(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    painter: Painter,
    contentDescription: String? = null,
    onClick: () -> Unit,
    enabled: Boolean = true,
    horizontalPadding: Dp = 4.dp,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(horizontal = horizontalPadding),
        enabled = enabled,
    ) {
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = color,
        )
    }
}

/**
 * Takes no modifier or padding, so it always uses ToolbarButton's defaults.
 */
@Composable
fun ToolbarBackButton(
    color: Color = LocalContentColor.current,
    text: String = stringResource(StringIds.general_back_vo),
    backClicked: () -> Unit,
) {
    ToolbarButton(
        color = color,
        painter = painterResource(DrawableIds.ic_arrow_left),
        contentDescription = text,
        onClick = backClicked,
    )
}

@Composable
fun GreyToolbarBackButton(
    text: String = stringResource(StringIds.general_back_vo),
    backClicked: () -> Unit,
) {
    ToolbarBackButton(
        color = ThemeColors.current.greyIcon,
        text = text,
        backClicked = backClicked,
    )
}

@Composable
fun ToolbarCloseButton(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    text: String = stringResource(StringIds.general_close_vo),
    closeClicked: () -> Unit,
) {
    ToolbarButton(
        modifier = modifier,
        color = color,
        painter = painterResource(DrawableIds.ic_cross),
        contentDescription = text,
        onClick = closeClicked,
    )
}

/**
 * Calls ToolbarButton directly with the same cross icon as ToolbarCloseButton, but callers cannot
 * change the tint.
 */
@Composable
fun ToolbarCloseButtonOnModal(
    modifier: Modifier = Modifier,
    text: String = stringResource(StringIds.general_close_vo),
    closeClicked: () -> Unit,
) {
    ToolbarButton(
        modifier = modifier,
        color = ThemeColors.current.modalIcon,
        painter = painterResource(DrawableIds.ic_cross),
        contentDescription = text,
        onClick = closeClicked,
    )
}

/**
 * Still takes a modifier, unlike GreyToolbarBackButton.
 */
@Composable
fun GreyToolbarCloseButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(StringIds.general_close_vo),
    closeClicked: () -> Unit,
) {
    ToolbarCloseButton(
        modifier = modifier,
        color = ThemeColors.current.greyIcon,
        text = text,
        closeClicked = closeClicked,
    )
}
