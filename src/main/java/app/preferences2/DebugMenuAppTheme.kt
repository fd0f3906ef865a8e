/*
 * Renders a debug screen where a theme name can be forced locally or left unset. The screen keeps
 * no copy of the choice: it reads forcedAppTheme from the AppThemeState passed in and reports
 * every change through setAppTheme. The caller must store the new value and recompose with an
 * updated state before the switch and dropdown show it. The switch toggles between null and the
 * first known theme name. While a theme is forced, the dropdown below picks among all names taken
 * from ui.Theme.
 */
package app.preferences2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.AppColors
import app.ui.compose.Component
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TableCell
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.TypographyDefaults
import app.ui.compose.scaledTextStyle

/**
 * Built once at file level in enum declaration order, so the first entry becomes the default when
 * forcing is switched on.
 */
private val themeNames: List<String> = ui.Theme.values().map { it.theme }

@Composable
private fun AppThemeDropDown(
    selected: String?,
    onSelect: (String) -> Unit,
)
{
    // The open flag survives recomposition and is reset to false on dismiss or after a pick.
    var expanded = remember { mutableStateOf(false) }
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable(enabled = selected != null) { expanded.value = true }
        .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // A null selection shows placeholder text in the disabled colour instead of a theme name.
        Text(
            text = selected ?: "Is set from remote config",
            color = if(selected == null) AppColors.current.textDisabled else AppColors.current.text,
            style = scaledTextStyle(TypographyDefaults.bodyLargeEmphasis),
        )
        Icon(
            Icons.Default.ArrowDropDown,
            contentDescription = null,
            tint = AppColors.current.text,
        )
    }


    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = Modifier.background(AppColors.current.background),
    ) {
        for (theme in themeNames) {
            // The current selection is drawn emphasised, and no item matches when selected is
            // null. A pick closes the menu before it is reported.
            DropdownMenuItem(content = {
                Text(
                    text = theme,
                    color = AppColors.current.text,
                    style = if(theme == selected) TypographyDefaults.bodyLargeEmphasis else TypographyDefaults.bodyLarge,
                )
            },
                onClick = {
                    expanded.value = false
                    onSelect(theme)
                })
        }
    }
}


@Composable
fun DebugMenuAppTheme(
    state: AppThemeState,
    onBack: () -> Unit,
    setAppTheme: (String?) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            Toolbars.greyToolbar(modifier = Modifier.statusBarsPadding(), title = "App theme", actions = {
                ToolbarButtons.greyBackButton(onClick = { onBack() })
            })
        },
        content = {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start
            ) {
                // The switch shows on whenever a theme is forced, and tapping the cell flips that
                // state.
                TableCell(
                    text = "Force locally set app theme",
                    trailingComponent = Component.Switch(state.forcedAppTheme != null, true),
                    onClick = {
                        if (state.forcedAppTheme == null) {
                            // With an empty theme list firstOrNull gives null, so the switch stays
                            // off.
                            setAppTheme(themeNames.firstOrNull())
                        } else {
                            setAppTheme(null)
                        }
                    }

                )

                // Passes setAppTheme straight through, so a pick replaces the forced name
                // directly.
                AppThemeDropDown(
                    selected = state.forcedAppTheme,
                    onSelect = setAppTheme,
                )
            }
        }
    )
}
