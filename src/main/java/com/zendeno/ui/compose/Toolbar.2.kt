/*
 * Builds the app's top bars in Compose. Each public variant only picks a content color through
 * LocalContentColor, a background brush and which slots to fill, then hands off to the private
 * ToolbarContent. ToolbarContent lays out the nav icon, the title or a spacer, the trailing slot
 * and the end icons in one row. A String title becomes a one-line, ellipsized ToolbarTitle, while
 * a composable title, as the search variants use, is inserted as given. End icon tints fall back
 * to the provided content color, so the provider each variant chooses also colors the icons, and
 * when divider is true ToolbarContent tracks the end icon list across compositions to animate icon
 * offset and alpha.
 */
package com.zendeno.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.inputfield.InputFieldSearch

/**
 * Same as SearchToolbar except for the default brush, a solid surfaceTertiary fill. All arguments
 * are forwarded in order, so passing brush = null still ends up as surfacePrimary inside Toolbar.
 */
@Composable
fun GreySearchToolbar(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    enabled: Boolean = false,
    requester: FocusRequester = remember { FocusRequester() },
    onBackClick: () -> Unit = {},
    brush: Brush? = SolidColor(LocalColors.current.surfaceTertiary),
    onValueChange: (String) -> Unit,
    navIcon: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    onSearch: () -> Unit = {},
) {
    SearchToolbar(modifier, value, hint, enabled, requester, onBackClick, brush, onValueChange, navIcon, isLoading, onSearch)
}

/**
 * Forwards to LightToolbar with a surfaceTertiary brush, so it shares LightToolbar's
 * secondary-surface content color and its divider and trailing settings, which are fixed off.
 */
@Composable
fun GreyToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    endIcons: List<Toolbar.EndIcon> = emptyList(),
    navIcon: (@Composable () -> Unit)? = null,
) {
    LightToolbar(modifier, brush = SolidColor(LocalColors.current.surfaceTertiary), title, endIcons, navIcon)
}

/**
 * Title and untinted icons follow contentOnSecondarySurface, the brush defaults to
 * backgroundPrimary, and divider and trailing are fixed off.
 */
@Composable
fun LightToolbar(
    modifier: Modifier = Modifier,
    brush: Brush = SolidColor(LocalColors.current.backgroundPrimary),
    title: String? = null,
    endIcons: List<Toolbar.EndIcon> = emptyList(),
    navIcon: (@Composable () -> Unit)? = null,
) {
    CompositionLocalProvider(LocalContentColor provides LocalColors.current.contentOnSecondarySurface) {
        ToolbarContent(
            modifier = modifier,
            brush = brush,
            title = if (title != null) { { ToolbarTitle(title) } } else null,
            endIcons = endIcons,
            navIcon = navIcon,
            divider = false,
            trailing = null,
        )
    }
}

/**
 * Toolbar for map screens with no end icons, so the row always keeps its 16dp end padding.
 */
@Composable
fun MapToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    navIcon: (@Composable () -> Unit)? = null,
) {
    CompositionLocalProvider(LocalContentColor provides LocalColors.current.contentOnSecondarySurface) {
        // ToolbarContent draws the brush before applying this modifier, so the vertical gradient
        // spans the row plus the extra 44dp, fading from mapSurface at the top to fully
        // transparent at the bottom.
        ToolbarContent(
            modifier = modifier.padding(bottom = 44.dp),
            brush = Brush.verticalGradient(listOf(LocalColors.current.mapSurface, LocalColors.current.mapSurface.copy(alpha = 0F))),
            title = if (title != null) { { ToolbarTitle(title) } } else null,
            endIcons = emptyList(),
            navIcon = navIcon,
            divider = false,
            trailing = null,
        )
    }
}

/**
 * Puts an InputFieldSearch in the title slot through the lambda overload of Toolbar, passing it
 * the text, hint, loading flag, search action, focus requester and change callback.
 */
@Composable
fun SearchToolbar(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    enabled: Boolean = false,
    requester: FocusRequester = remember { FocusRequester() },
    onBackClick: () -> Unit = {},
    brush: Brush? = null,
    onValueChange: (String) -> Unit,
    navIcon: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    onSearch: () -> Unit = {},
) {
    // The 8dp top and 16dp bottom padding stay inside the painted background, because
    // ToolbarContent applies the caller's modifier after the brush; a null brush becomes
    // surfacePrimary inside Toolbar.
    Toolbar(
        modifier = modifier.padding(top = 8.dp, bottom = 16.dp),
        title = {
            InputFieldSearch(value = value, hint = hint, isLoading = isLoading, onSearch = onSearch, requester = requester, onValueChange = onValueChange)
        },
        endIcons = emptyList(),
        brush = brush,
        navIcon = navIcon,
    )
}

/**
 * Takes the title as a RowScope composable, so the caller controls its weight and layout; content
 * uses the primary-surface color, and a null brush falls back to a solid surfacePrimary fill.
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: (@Composable RowScope.() -> Unit)? = null,
    endIcons: List<Toolbar.EndIcon> = emptyList(),
    brush: Brush? = null,
    navIcon: (@Composable () -> Unit)? = null,
) {
    CompositionLocalProvider(LocalContentColor provides LocalColors.current.contentOnPrimarySurface) {
        ToolbarContent(
            modifier = modifier,
            navIcon = navIcon,
            title = title,
            endIcons = endIcons,
            brush = brush ?: SolidColor(LocalColors.current.surfacePrimary),
            divider = false,
            trailing = null,
        )
    }
}

/**
 * The color argument tints only the title text, while icons still take LocalContentColor unless an
 * EndIcon carries its own tint; divider and trailing are passed straight through to
 * ToolbarContent.
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    endIcons: List<Toolbar.EndIcon> = emptyList(),
    elevation: Dp = 4.dp,
    brush: Brush? = null,
    color: Color? = null,
    navIcon: (@Composable () -> Unit)? = null,
    divider: Boolean = false,
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    CompositionLocalProvider(LocalContentColor provides LocalColors.current.contentOnPrimarySurface) {
        ToolbarContent(
            modifier = modifier,
            navIcon = navIcon,
            title = if (title != null) { { ToolbarTitle(title, color) } } else null,
            endIcons = endIcons,
            elevation = elevation,
            brush = brush ?: SolidColor(LocalColors.current.surfacePrimary),
            divider = divider,
            trailing = trailing,
        )
    }
}

/**
 * Modal variant: content uses contentOnModalPrimary and the background is transparent, so the
 * modal's own surface shows through behind the row.
 */
@Composable
fun ToolbarOnModal(
    modifier: Modifier = Modifier,
    title: String? = null,
    navIcon: (@Composable () -> Unit)? = null,
    endIcons: List<Toolbar.EndIcon> = emptyList(),
) {
    CompositionLocalProvider(LocalContentColor provides LocalColors.current.contentOnModalPrimary) {
        ToolbarContent(
            modifier = modifier.background(SolidColor(Color.Transparent)),
            navIcon = navIcon,
            title = if (title != null) { { ToolbarTitle(title) } } else null,
            endIcons = endIcons,
            brush = SolidColor(Color.Transparent),
            divider = false,
            trailing = null,
        )
    }
}

/**
 * Takes the remaining row width through weight(1f) and keeps 16dp before whatever follows. A long
 * title is cut to one line with an ellipsis, and a null color falls back to the provided content
 * color.
 */
@Composable
fun RowScope.ToolbarTitle(
    title: String,
    color: Color? = null,
) {
    Text(
        text = title,
        modifier = Modifier
            .weight(1f)
            .padding(end = 16.dp),
        color = color ?: LocalContentColor.current,
        style = TextStyles.navBarTitle,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The caller picks the content color, which defaults to contentPrimary; that color reaches the
 * title and any untinted end icons over a transparent background.
 */
@Composable
fun TransparentToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    color: Color = LocalColors.current.contentPrimary,
    navIcon: (@Composable () -> Unit)? = null,
    endIcons: List<Toolbar.EndIcon> = emptyList(),
) {
    CompositionLocalProvider(LocalContentColor provides color) {
        ToolbarContent(
            modifier = modifier.background(SolidColor(Color.Transparent)),
            navIcon = navIcon,
            title = if (title != null) { { ToolbarTitle(title) } } else null,
            endIcons = endIcons,
            brush = SolidColor(Color.Transparent),
            divider = false,
            trailing = null,
        )
    }
}

/**
 * The brush is required here, because each public variant resolves its own default before calling.
 */
@Composable
private fun ToolbarContent(
    modifier: Modifier = Modifier,
    navIcon: (@Composable () -> Unit)? = null,
    title: (@Composable RowScope.() -> Unit)?,
    endIcons: List<Toolbar.EndIcon> = emptyList(),
    elevation: Dp = 4.dp,
    brush: Brush,
    divider: Boolean = false,
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    // Holds the end icon list from the previous composition. It starts as the first list, so the
    // first composition finds every icon already present.
    var endIconsState by remember { mutableStateOf(endIcons) }
    var containsAllIcons by remember { mutableStateOf(false) }
    // Icons start 64dp to the right and fully transparent. With divider off these values are
    // ignored, and icons draw at offset 0 and alpha 1.
    val iconOffset = remember { Animatable(64F) }
    val iconAlpha = remember { Animatable(0F) }

    // True when every resource id in the new list already appeared in the previous one. Example:
    // previous [qr] and new [qr, delivery] gives false because delivery is new, while new [qr] or
    // an empty list gives true.
    containsAllIcons = endIcons.all { endIcon ->
        endIconsState.any { it.iconRes == endIcon.iconRes }
    }

    // The divider flag also switches on the slide-in and fade-in of the end icons
    if (divider) {
        // Keyed on the flag, so each flip cancels the running animation and starts one toward the
        // new target over 300ms: true slides icons to offset 0, and false pushes them back out to
        // 64dp.
        LaunchedEffect(!containsAllIcons) {
            iconOffset.animateTo(
                targetValue = if (containsAllIcons) 0F else 64F,
                animationSpec = tween(300, easing = ZendeNoAnimationEasing),
            )
        }

        // Runs beside the offset effect with the same key and timing, fading icons to alpha 1 when
        // all are known and to 0 when a new one appears.
        LaunchedEffect(!containsAllIcons) {
            iconAlpha.animateTo(
                targetValue = if (containsAllIcons) 1F else 0F,
                animationSpec = tween(300, easing = ZendeNoAnimationEasing),
            )
        }
    }

    // Written after the comparison so that the next composition compares against this list.
    endIconsState = endIcons

    // The brush is drawn before the caller's modifier, so any padding in that modifier stays
    // inside the painted area.
    Box(
        Modifier
            .fillMaxWidth()
            .background(brush = brush)
            .then(modifier),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Edge padding is 16dp only on a side without icons: no nav icon gives 16dp at the start,
        // and an empty endIcons list gives 16dp at the end. The row is at least 56dp tall, and the
        // Box pins it to the bottom of any extra height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = if (navIcon == null) 16.dp else 0.dp, end = if (endIcons.isEmpty()) 16.dp else 0.dp)
                .heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            navIcon?.invoke()
            if (title != null) {
                title(this)
            } else {
                // Without a title the spacer takes the free width, so trailing content and end
                // icons still sit at the end.
                Spacer(Modifier.weight(1f))
            }
            trailing?.invoke(this)
            // Each icon uses its own tint if it has one, or else the content color from the
            // variant's provider.
            endIcons.forEach { icon ->
                val iconColor = icon.iconTint ?: LocalContentColor.current
                ToolbarButton(
                    modifier = Modifier
                        .alpha(if (divider) iconAlpha.value else 1F)
                        .offset(x = if (divider) iconOffset.value.dp else 0.dp),
                    tint = iconColor,
                    painter = painterResource(id = icon.iconRes),
                    contentDescription = icon.contentDescription,
                    onClick = icon.onClick,
                    enabled = icon.enabled,
                )
            }
        }
    }
}

/**
 * Sample with two end icons and a nav icon, so both side paddings in ToolbarContent drop to zero.
 */
@Composable
private fun GreyToolbarPreview() {
    ZendeNoTheme {
        GreyToolbar(
            title = "Primary title",
            endIcons = listOf(
                Toolbar.EndIcon(iconRes = R.drawable.ic_24_zendeno_av_qr, contentDescription = "", onClick = {}),
                Toolbar.EndIcon(iconRes = R.drawable.ic_24_zendeno_sh_digital_edelivery, contentDescription = "", onClick = {}),
            ),
            navIcon = { NavigationIcon(Modifier, R.drawable.ic_24_zendeno_av_close, LocalContentColor.current, "", {}) },
        )
    }
}

@Composable
private fun LightToolbarPreview() {
    ZendeNoTheme {
        LightToolbar(
            title = "Primary title",
            endIcons = listOf(
                Toolbar.EndIcon(iconRes = R.drawable.ic_24_zendeno_av_qr, contentDescription = "", onClick = {}),
                Toolbar.EndIcon(iconRes = R.drawable.ic_24_zendeno_sh_digital_edelivery, contentDescription = "", onClick = {}),
            ),
            navIcon = { NavigationIcon(Modifier, R.drawable.ic_24_zendeno_av_close, LocalContentColor.current, "", {}) },
        )
    }
}

/**
 * No end icons here, so the row keeps 16dp of end padding.
 */
@Composable
private fun MapToolbarPreview() {
    ZendeNoTheme {
        MapToolbar(
            title = "Primary title",
            navIcon = { NavigationIcon(Modifier, R.drawable.ic_24_zendeno_av_close, LocalContentColor.current, "", {}) },
        )
    }
}

@Composable
private fun SearchToolbarPreview() {
    ZendeNoTheme {
        // The query lives in remembered state, so edits come back through onValueChange and are
        // passed in again as value.
        var value by remember { mutableStateOf("") }
        SearchToolbar(
            value = value,
            hint = "Search",
            onValueChange = { query ->
                value = query
            },
        )
    }
}

@Composable
private fun ModalToolbarPreview() {
    ZendeNoTheme {
        ToolbarOnModal(
            title = "Primary title",
            navIcon = { NavigationIcon(Modifier, R.drawable.ic_24_zendeno_av_close, LocalContentColor.current, "", {}) },
            endIcons = listOf(
                Toolbar.EndIcon(iconRes = R.drawable.ic_24_zendeno_av_qr, contentDescription = "", onClick = {}),
                Toolbar.EndIcon(iconRes = R.drawable.ic_24_zendeno_sh_digital_edelivery, contentDescription = "", onClick = {}),
            ),
        )
    }
}

/**
 * The change callback ignores input, so the value passed in stays "Search".
 */
@Composable
private fun GreySearchToolbarPreview() {
    ZendeNoTheme {
        GreySearchToolbar(
            value = "Search",
            hint = "Hint",
            onValueChange = {},
        )
    }
}
