/*
 * Draws a screen for picking one of three appearance modes, each shown as a row with an icon and a
 * radio button. The screen keeps no state of its own. The caller passes in the current mode and
 * receives the tapped mode through onModeChange, so the selection moves only when the caller
 * passes a new mode back in. A flag chooses between the grey toolbar and the regular one, which
 * share the same title and back callback.
 */
package com.zendeno.profile.appearance

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.preferences.AppearanceMode
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton

/**
 * Rows always appear in the order device setting, light, dark. Tapping the row that is already
 * selected still calls onModeChange with that mode.
 */
@Composable
internal fun AppearanceSettings(
    onBack: () -> Unit,
    mode: AppearanceMode,
    onModeChange: (AppearanceMode) -> Unit,
    showGreyToolbar: Boolean,
) {
    ZendeNoScaffold(
        topBar = {
            if (showGreyToolbar) {
                GreyToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = R.string.profile_appearance),
                    navIcon = {
                        GreyToolbarBackButton(backClicked = onBack)
                    },
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = R.string.profile_appearance),
                    navIcon = {
                        ToolbarBackButton(backClicked = onBack)
                    },
                )
            }
        },
        scrollableContent = {
            AppearanceItem(
                itemMode = AppearanceMode.DeviceSetting,
                selectedMode = mode,
                onModeChange = onModeChange,
            )
            Divider(56.dp, 16.dp)
            AppearanceItem(
                itemMode = AppearanceMode.LightMode,
                selectedMode = mode,
                onModeChange = onModeChange,
            )
            Divider(56.dp, 16.dp)
            AppearanceItem(
                itemMode = AppearanceMode.DarkMode,
                selectedMode = mode,
                onModeChange = onModeChange,
            )
        },
    )
}

@Composable
private fun AppearanceItem(
    itemMode: AppearanceMode,
    selectedMode: AppearanceMode,
    onModeChange: (AppearanceMode) -> Unit,
) {
    // Both lookups switch on itemMode with no else branch, so adding an AppearanceMode value stops
    // compiling until it has a label and an icon here.
    val label = stringResource(
        id = when (itemMode) {
            AppearanceMode.DeviceSetting -> R.string.profile_device_settings
            AppearanceMode.LightMode -> R.string.profile_light_mode
            AppearanceMode.DarkMode -> R.string.profile_dark_mode
        },
    )

    val icon = when (itemMode) {
        AppearanceMode.DeviceSetting -> com.zendeno.common.views.R.drawable.ic_settings
        AppearanceMode.LightMode -> com.zendeno.common.views.R.drawable.ic_sun
        AppearanceMode.DarkMode -> com.zendeno.common.views.R.drawable.ic_moon
    }

    // The same equality check drives the tint and the radio button. With DarkMode selected, only
    // the dark row gets the accent color and a checked button, while the other two rows use the
    // tertiary color.
    val iconColor = if (itemMode == selectedMode) {
        LocalColors.current.contentAccent
    } else {
        LocalColors.current.contentTertiary
    }

    TableCell(
        labelLeft = label,
        content = TableCell.StartContent.Icon(
            iconRes = icon,
            iconTint = iconColor,
        ),
        endContent = TableCell.EndContent.RadioButton(
            selected = itemMode == selectedMode,
        ),
        onClick = {
            onModeChange(itemMode)
        },
    )
}

/**
 * Shows DarkMode with the grey toolbar. The preview below differs only in using the regular
 * toolbar.
 */
@Preview
@Composable
private fun AppearanceSettingsGreyToolbarPreview() {
    AppearanceSettings(
        onBack = {},
        mode = AppearanceMode.DarkMode,
        onModeChange = {},
        showGreyToolbar = true,
    )
}

@Preview
@Composable
private fun AppearanceSettingsPreview() {
    AppearanceSettings(
        onBack = {},
        mode = AppearanceMode.DarkMode,
        onModeChange = {},
        showGreyToolbar = false,
    )
}
