/*
 * Builds the app's top bars from one private Row layout: each public variant picks a content
 * colour through LocalContentColor, a background brush and a title slot, then delegates to
 * toolbarImpl. That layout draws an optional navigation icon, the title or a flexible spacer, an
 * optional extra slot and one button per EndIcon. When showDivider is true, the action buttons
 * slide and fade according to whether their icons were already present in the previous
 * composition. Untinted icons and untinted titles take their colour from the provider the calling
 * variant installs.
 */
package app.ui.compose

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
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.phone.input.InputFieldSearch

/**
 * Same layout as LightToolbar; only the default brush is swapped for the grey background colour.
 */
@Composable
fun GreyToolbar(
    modifier: Modifier = Modifier,
    title: String?,
    actions: List<EndIcon> = emptyList(),
    navigationIcon: @Composable (() -> Unit)? = null,
) = LightToolbar(
    modifier = modifier,
    color = SolidColor(AppColors.current.greyBackground),
    title = title,
    actions = actions,
    navigationIcon = navigationIcon,
)

@Composable
fun LightToolbar(
    modifier: Modifier = Modifier,
    color: Brush = SolidColor(AppColors.current.background),
    title: String?,
    actions: List<EndIcon> = emptyList(),
    navigationIcon: @Composable (() -> Unit)? = null,
) {
    // Installing contentPrimary here makes action icons without their own tint use it, while the
    // title text sets its colour explicitly.
    CompositionLocalProvider(LocalContentColor provides AppColors.current.contentPrimary) {
        toolbarImpl(
            modifier = modifier,
            navigationIcon = navigationIcon,
            content = if (title != null) {
                {
                    // The weight(1f) makes the title take the leftover width so the actions stay
                    // at the end, and a long title is cut to one line with an ellipsis.
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(1f)
                            .semantics { heading() }
                            .padding(end = 16.dp),
                        color = AppColors.current.textPrimary,
                        style = TypographyDefaults.titleLarge.scaled(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            } else null,
            actions = actions,
            background = color,
        )
    }
}

@Composable
fun MapToolbar(
    modifier: Modifier = Modifier,
    title: String?,
    navigationIcon: @Composable (() -> Unit)? = null,
) {
    // No actions are passed, so the end padding of the row is always 16dp.
    CompositionLocalProvider(LocalContentColor provides AppColors.current.contentPrimary) {
        // The background is drawn before this modifier is applied, so the gradient also covers the
        // 44dp bottom padding and fades out below the 56dp row.
        toolbarImpl(
            modifier = modifier.padding(bottom = 44.dp),
            navigationIcon = navigationIcon,
            content = if (title != null) {
                { ToolbarTitle(title = title) }
            } else null,
            // Fades out from the toolbar colour to fully transparent
            background = Brush.verticalGradient(
                listOf(
                    AppColors.current.mapToolbarBackground,
                    AppColors.current.mapToolbarBackground.copy(alpha = 0f),
                )
            ),
        )
    }
}

@Composable
fun SearchToolbar(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    enabled: Boolean = false,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onCancel: () -> Unit = {},
    background: Brush? = null,
    onValueChange: (String) -> Unit,
    navigationIcon: (@Composable () -> Unit)? = null,
) {
    // Calls the content overload of Toolbar, so a null background falls back to toolbarBackground;
    // the search field fills the slot a title would use.
    Toolbar(
        modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 16.dp),
        content = {
            InputFieldSearch(
                value = value,
                hint = hint,
                enabled = enabled,
                onCancel = onCancel,
                focusRequester = focusRequester,
                onValueChange = onValueChange,
            )
        },
        background = background,
        navigationIcon = navigationIcon,
    )
}

@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
    actions: List<EndIcon> = emptyList(),
    background: Brush? = null,
    navigationIcon: @Composable (() -> Unit)? = null,
) {
    // The background brush stays fully replaceable; only a null value selects the theme's toolbar
    // colour.
    CompositionLocalProvider(LocalContentColor provides AppColors.current.toolbarContent) {
        toolbarImpl(
            modifier = modifier,
            navigationIcon = navigationIcon,
            content = content,
            actions = actions,
            background = background ?: SolidColor(AppColors.current.toolbarBackground),
        )
    }
}

@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: String?,
    actions: List<EndIcon> = emptyList(),
    elevation: Dp = 4.dp,
    background: Brush? = null,
    color: Color? = null,
    navigationIcon: @Composable (() -> Unit)? = null,
    showDivider: Boolean = false,
    content: @Composable (RowScope.() -> Unit)? = null,
) {
    // The content lambda is not the title slot here; it is passed as titleContent and drawn after
    // the title or spacer, before the actions.
    CompositionLocalProvider(LocalContentColor provides AppColors.current.toolbarContent) {
        toolbarImpl(
            modifier = modifier,
            navigationIcon = navigationIcon,
            content = if (title != null) {
                { ToolbarTitle(title = title, color = color) }
            } else null,
            actions = actions,
            elevation = elevation,
            background = background ?: SolidColor(AppColors.current.toolbarBackground),
            showDivider = showDivider,
            titleContent = content,
        )
    }
}

@Composable
private fun toolbarImpl(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    content: @Composable (RowScope.() -> Unit)?,
    actions: List<EndIcon> = emptyList(),
    elevation: Dp = 4.dp,
    background: Brush,
    showDivider: Boolean = false,
    titleContent: @Composable (RowScope.() -> Unit)? = null,
) {

    // Holds the actions from the previous composition so the new list can be compared to it; it is
    // overwritten with the current list only after the comparison and effects below.
    val actionItems = remember {
        mutableStateOf<List<EndIcon>>(actions)
    }
    val actionIsEnabled = remember {
        mutableStateOf(false)
    }

    // Starting at 64 and 0 means that, with showDivider, buttons first appear from 64dp to the
    // right and invisible, then slide in.
    val actionTranslationX = remember { Animatable(64f) }
    val actionAlpha = remember { Animatable(0f) }
    val animationSpec = tween<Float>(durationMillis = 300, delayMillis = 0, easing = ToolbarEasing)

    // True when every action icon was already shown in the previous composition
    val enabled = actions.all { action ->
        actionItems.value.map { it.icon }.contains(action.icon)
    }

    actionIsEnabled.value = enabled

    if (showDivider) {
        // Keyed on the flag, so each flip cancels the running animation and starts a new one from
        // the current value; false moves buttons out to 64dp, true brings them to 0.
        LaunchedEffect(!actionIsEnabled.value) {
            actionTranslationX.animateTo(
                when (actionIsEnabled.value) {
                    false -> 64f
                    true -> 0f
                },
                animationSpec
            )
        }
        // Alpha runs in its own coroutine with the same key and spec, so the fade stays in step
        // with the slide: false fades to 0, true to 1.
        LaunchedEffect(!actionIsEnabled.value) {
            actionAlpha.animateTo(
                when (actionIsEnabled.value) {
                    false -> 0f
                    true -> 1f
                },
                animationSpec
            )
        }
    }
    actionItems.value = actions
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .then(modifier)
    ) {
        // Horizontal padding is only added on a side with no icon there: 16dp at the start without
        // a navigation icon, 16dp at the end without actions. The minimum height is 56dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = if (navigationIcon == null) 16.dp else 0.dp,
                    end = (if (actions.isEmpty()) 16 else 0).dp,
                    top = 0.dp,
                    bottom = 0.dp,
                )
                .heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            navigationIcon?.let {
                it()
            }
            // Without content, a weighted Spacer takes the free width so the actions are still
            // pushed to the end.
            if (content != null) {
                content()
            } else {
                Spacer(Modifier.weight(1f))
            }
            titleContent?.invoke(this)
            // A button takes the animated alpha and offset only when showDivider is true;
            // otherwise it is fully opaque at 0dp. An icon without its own tint uses the content
            // colour provided by the calling variant.
            actions.forEach {
                toolbarButton(
                    modifier = Modifier
                        .alpha(if (showDivider) actionAlpha.value else 1f)
                        .offset(x = if (showDivider) actionTranslationX.value.dp else 0.dp),
                    painter = painterResource(id = it.icon),
                    tint = it.iconTint ?: LocalContentColor.current,
                    contentDescription = it.contentDescription,
                    onClick = it.onClick,
                    enabled = it.enabled,
                    elevation = elevation,
                )
            }
        }
    }
}


@Composable
fun ToolbarOnModal(
    modifier: Modifier = Modifier,
    title: String? = null,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: List<EndIcon> = emptyList(),
) {
    // The modifier and the brush are both transparent, so whatever lies beneath shows through.
    // Untinted icons and the title use modalContent.
    CompositionLocalProvider(LocalContentColor provides AppColors.current.modalContent) {
        toolbarImpl(
            modifier = modifier.background(SolidColor(Color.Transparent)),
            navigationIcon = navigationIcon,
            content = if (title != null) {
                { ToolbarTitle(title = title) }
            } else null,
            actions = actions,
            background = SolidColor(Color.Transparent),
        )
    }
}


@Composable
fun RowScope.ToolbarTitle(
    title: String,
    color: Color? = null
) {
    // A null color falls back to the provider set by the caller, so the same title follows each
    // variant's palette.
    val textColor = color ?: LocalContentColor.current
    // This needs RowScope because weight(1f) lets the title fill the space between the navigation
    // icon and the actions; the 16dp end padding keeps it clear of the buttons.
    Text(
        text = title,
        modifier = Modifier
            .semantics { heading() }
            .weight(1f)
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 0.dp,
            ),
        color = textColor,
        style = TypographyDefaults.titleLarge.scaled(),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun TransparentToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    color: Color = AppColors.current.textPrimary,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: List<EndIcon> = emptyList(),
) {
    // The color parameter becomes LocalContentColor, so both the title and untinted action icons
    // take it; the default is textPrimary.
    CompositionLocalProvider(LocalContentColor provides color) {
        toolbarImpl(
            modifier = modifier.background(SolidColor(Color.Transparent)),
            navigationIcon = navigationIcon,
            content = if (title != null) {
                { ToolbarTitle(title = title) }
            } else null,
            actions = actions,
            background = SolidColor(Color.Transparent),
        )
    }
}
