/*
 * Renders the appearance settings screen: a toolbar with a back button above three radio rows, one
 * per theme mode, with dividers between them. Each row maps its mode to a title and an icon. Its
 * icon tint and radio check depend only on whether the row's mode equals selectedMode. A tap
 * passes the row's own mode to onSelect. The screen keeps no state, so the caller must feed the
 * chosen mode back as selectedMode for the check to move. The public functions just delegate to
 * the private ones.
 */
package app.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.settings3.ThemeMode
import app.ui.compose.Component
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import com.zendeno.common.views.DrawableIds
import d1.p0_2

@Composable
private fun drawAppearanceItem(
    mode: ThemeMode,
    selectedMode: ThemeMode,
    onSelect: (ThemeMode) -> Unit,
) {
    // Both this mapping and the icon mapping below cover all three modes, so a new ThemeMode value
    // needs a branch in each.
    val titleRes = when (mode) {
        ThemeMode.DeviceSetting -> StringIds.profile_device_settings
        ThemeMode.LightMode -> StringIds.profile_light_mode
        ThemeMode.DarkMode -> StringIds.profile_dark_mode
    }
    val title = stringResource(titleRes)
    val iconRes = when (mode) {
        ThemeMode.DeviceSetting -> DrawableIds.ic_settings
        ThemeMode.LightMode -> DrawableIds.ic_sun
        ThemeMode.DarkMode -> DrawableIds.ic_moon
    }
    // For example, with selectedMode LightMode only the sun row gets selectedIcon and a checked
    // radio, and the other two rows use unselectedIcon.
    val tintColor = if (mode == selectedMode) {
        ThemeColors.schemeLazy.current.selectedIcon
    } else {
        ThemeColors.schemeLazy.current.unselectedIcon
    }
    // The tap reports this row's mode rather than the current selection, so tapping the row that
    // is already selected still calls onSelect.
    TableCell(
        title = title,
        icon = ContentItem.Icon2(iconRes, tintColor),
        component = Component.RadioButton(mode == selectedMode),
        onItemTap = { onSelect(mode) },
    )
}

@Composable
private fun drawAppearanceSettings(
    onBack: () -> Unit,
    selectedMode: ThemeMode,
    onSelect: (ThemeMode) -> Unit,
) {
    // Rows appear in the fixed order DeviceSetting, LightMode, DarkMode, and every row gets the
    // same selectedMode and onSelect.
    ZendeNoScaffold(
        topBar = {
            Toolbars.styledToolbar(
                modifier = p0_2.c(Modifier),
                title = stringResource(StringIds.profile_appearance),
                leftToolbarButton = {
                    ToolbarButtons.toolbarBackButton(onClick = onBack)
                },
            )
        },
        content = {
            drawAppearanceItem(ThemeMode.DeviceSetting, selectedMode, onSelect)
            DividerWithWidth(id = 56f.dp, start = 16f.dp)
            drawAppearanceItem(ThemeMode.LightMode, selectedMode, onSelect)
            DividerWithWidth(id = 56f.dp, start = 16f.dp)
            drawAppearanceItem(ThemeMode.DarkMode, selectedMode, onSelect)
        },
    )
}

@Composable
fun showAppearanceItem(
    mode: ThemeMode,
    selectedMode: ThemeMode,
    onSelect: (ThemeMode) -> Unit,
) = drawAppearanceItem(mode, selectedMode, onSelect)

@Composable
fun showAppearanceSettings(
    onBack: () -> Unit,
    selectedMode: ThemeMode,
    onSelect: (ThemeMode) -> Unit,
) = drawAppearanceSettings(onBack, selectedMode, onSelect)
