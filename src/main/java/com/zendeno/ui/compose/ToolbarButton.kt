/*
 * Builds Jetpack Compose toolbar icon buttons. Every public composable here ends up calling
 * ToolbarButton, either directly or through ToolbarBackButton or ToolbarCloseButton. ToolbarButton
 * wraps a Material IconButton with horizontal padding around a tinted Icon. The wrappers choose
 * the drawable, the tint and a localized content description default. Preview functions render
 * four of the variants.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.common.translations.R as TranslationsR

/**
 * The tint is fixed to the theme's contentAccent instead of the ambient LocalContentColor. The
 * default description is read through stringResource during composition.
 */
@Composable
fun GreyToolbarBackButton(
    contentDescription: String? = stringResource(TranslationsR.string.general_back_vo),
    backClicked: () -> Unit,
) = ToolbarBackButton(
    tint = LocalColors.current.contentAccent,
    contentDescription = contentDescription,
    backClicked = backClicked,
)

/**
 * This is the close counterpart of the grey back button. The modifier is forwarded unchanged to
 * ToolbarCloseButton.
 */
@Composable
fun GreyToolbarCloseButton(
    modifier: Modifier = Modifier,
    contentDescription: String? = stringResource(TranslationsR.string.general_close_vo),
    closeClicked: () -> Unit,
) = ToolbarCloseButton(
    modifier = modifier,
    tint = LocalColors.current.contentAccent,
    contentDescription = contentDescription,
    closeClicked = closeClicked,
)

/**
 * The default tint inherits whatever LocalContentColor the enclosing toolbar provides. Passing a
 * null description leaves the icon without a spoken label.
 */
@Composable
fun ToolbarBackButton(
    tint: Color = LocalContentColor.current,
    contentDescription: String? = stringResource(TranslationsR.string.general_back_vo),
    backClicked: () -> Unit,
) = ToolbarButton(
    tint = tint,
    painter = painterResource(R.drawable.ic_arrow_left),
    contentDescription = contentDescription,
    onClick = backClicked,
)

/**
 * This differs from ToolbarBackButton only in using the small chevron drawable instead of the
 * arrow, and it takes no modifier.
 */
@Composable
fun ToolbarBackButton2(
    tint: Color = LocalContentColor.current,
    contentDescription: String? = stringResource(TranslationsR.string.general_back_vo),
    backClicked: () -> Unit
) {
    ToolbarButton(
        tint = tint,
        contentDescription = contentDescription,
        painter = painterResource(R.drawable.ic_chevron_small_left),
        onClick = backClicked,
    )
}

/**
 * Padding is chained after the caller's modifier, so the caller's modifiers sit outside it. With
 * the default of 4.dp per side, the button grows 8.dp wider. Here contentDescription defaults to
 * null, unlike in the wrappers.
 */
@Composable
fun ToolbarButton(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    painter: Painter,
    contentDescription: String? = null,
    onClick: () -> Unit,
    enabled: Boolean = true,
    horizontalPadding: Dp = 4.dp,
) = IconButton(
    modifier = modifier
        .padding(
            horizontal = horizontalPadding,
        ),
    onClick = onClick,
    enabled = enabled,
) {
    // The explicit tint passed here replaces Icon's own default tint.
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        tint = tint,
    )
}

/**
 * Navigation (back or close) icon at the start of a toolbar, drawn from a drawable resource.
 */
@Composable
fun NavigationIcon(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    tint: Color,
    contentDescription: String?,
    onClick: () -> Unit,
) = ToolbarButton(
    modifier = modifier,
    tint = tint,
    painter = painterResource(iconRes),
    contentDescription = contentDescription,
    onClick = onClick,
)

/**
 * This draws the cross drawable and maps closeClicked onto onClick.
 */
@Composable
fun ToolbarCloseButton(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    contentDescription: String? = stringResource(TranslationsR.string.general_close_vo),
    closeClicked: () -> Unit,
) = ToolbarButton(
    modifier = modifier,
    tint = tint,
    painter = painterResource(R.drawable.ic_cross),
    contentDescription = contentDescription,
    onClick = closeClicked,
)

/**
 * The tint is fixed to contentOnModalPrimary, and callers cannot override it.
 */
@Composable
fun ToolbarCloseButtonOnModal(
    modifier: Modifier = Modifier,
    contentDescription: String? = stringResource(TranslationsR.string.general_close_vo),
    closeClicked: () -> Unit,
) = ToolbarButton(
    modifier = modifier,
    tint = LocalColors.current.contentOnModalPrimary,
    painter = painterResource(R.drawable.ic_cross),
    contentDescription = contentDescription,
    onClick = closeClicked,
)

/**
 * showBackground gives the grey accent icon a backdrop in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun GreyToolbarBackButtonPreview() {
    GreyToolbarBackButton(
        backClicked = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun GreyToolbarCloseButtonPreview() {
    GreyToolbarCloseButton(
        closeClicked = {},
    )
}

/**
 * This preview has no background, so the ambient content color is drawn on nothing.
 */
@Preview
@Composable
private fun ToolbarBackButtonPreview() {
    ToolbarBackButton(
        backClicked = {},
    )
}

@Preview
@Composable
private fun ToolbarCloseButtonPreview() {
    ToolbarCloseButton(
        closeClicked = {},
    )
}
