/*
 * Renders a debug screen where a developer can force a locally chosen app theme or leave the theme
 * to remote config. The switch moves between null (nothing forced) and the first theme title. The
 * dropdown lists every title and passes the chosen one on. Both controls read state.forcedAppTheme
 * and report changes only through setAppTheme, so the caller owns the state and must supply the
 * new value for the screen to update.
 */
package com.zendeno.settings.developertoolscompose.ui.apptheme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles

/**
 * Titles follow the enum's declaration order. The switch uses the first one as its default, so an
 * empty enum would make first() throw.
 */
val themeTitles: List<String> = ZendeNoAppTheme.values().map { it.theme }

@Composable
fun DebugMenuAppTheme(
    state: AppThemeState,
    onBack: () -> Unit,
    setAppTheme: (String?) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(Modifier.statusBarsPadding(), "App theme", navIcon = { GreyToolbarBackButton(backClicked = { onBack() }) })
        },
        content = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                TableCell(
                    labelLeft = "Force locally set app theme",
                    endContent = TableCell.EndContent.Switch(checked = state.forcedAppTheme != null, enabled = true),
                ) {
                    // Turning the switch on with nothing forced selects the first title. Turning
                    // it off passes null, which hands the theme back to remote config.
                    if (state.forcedAppTheme == null) {
                        setAppTheme(themeTitles.first())
                    } else {
                        setAppTheme(null)
                    }
                }
                AppThemeDropDown(
                    forcedAppTheme = state.forcedAppTheme,
                    setAppTheme = setAppTheme,
                )
            }
        }
    )
}

@Composable
private fun AppThemeDropDown(
    forcedAppTheme: String?,
    setAppTheme: (String?) -> Unit,
) {
    // Whether the menu is open is kept in local state that lasts across recompositions. The caller
    // never sees it.
    var expanded by remember { mutableStateOf(false) }
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = forcedAppTheme != null) {
                expanded = true
            }
            .padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = forcedAppTheme ?: "Is set from remote config", color = if (forcedAppTheme != null) LocalColors.current.contentPrimary else LocalColors.current.buttonSecondaryLabelInactive, style = TextStyles.bodyEmphasis)
        Icon(imageVector = Icons.Default.ArrowDropDown, tint = LocalColors.current.contentPrimary, contentDescription = null)
    }
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
        modifier = Modifier
            .background(LocalColors.current.backgroundPrimary)
    ) {
        // Picking an item closes the menu before reporting the title. The item equal to
        // forcedAppTheme is drawn in the emphasis style.
        themeTitles.forEach { title ->
            DropdownMenuItem(onClick = {
                expanded = false
                setAppTheme(title)
            }) {
                Text(text = title, color = LocalColors.current.contentPrimary, style = if (title == forcedAppTheme) TextStyles.bodyEmphasis else TextStyles.body)
            }
        }
    }
}

@Composable
private fun DebugMenuAppThemePreview() {
    // Uses a default AppThemeState and no-op callbacks, so toggling in this preview never changes
    // what is shown.
    DebugMenuAppTheme(
        state = AppThemeState(),
        onBack = {},
        setAppTheme = {},
    )
}
