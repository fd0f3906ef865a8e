/*
 * Shows a developer screen for SysaLor settings: switches and a dropdown edit a
 * Preferences.SysaLorDevSettings value, and a row opens the sharing onboarding. Persisted settings
 * are never changed in place. Each edit builds a copy of the settings that were passed in and
 * hands it to onSettingsChanged, so the screen only shows the change once the caller passes the
 * new value back. Only two values live inside the UI itself: the levelled-up flag and whether the
 * dropdown is open. The mock status and code controls are composed only while mocking is enabled.
 */
package app.developertools.sysalor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zendeno.common.preferences.Preferences
import com.zendeno.ui.compose.CellInputField
import com.zendeno.common.views.DrawableIds
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ZendeNoScaffold

/**
 * Renders the top-level menu from the given settings; onBack is wired only to the toolbar back
 * button.
 */
@Composable
fun SysaLorDebugMenu(
    onBack: () -> Unit,
    settings: Preferences.SysaLorDevSettings,
    onSettingsChanged: (Preferences.SysaLorDevSettings) -> Unit,
    openDKSysaLorSharingOnboarding: (levelledUp: Boolean) -> Unit,
) {
    // Local flag only; handed to the onboarding when it is opened
    var levelledUp by remember { mutableStateOf(false) }

    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "SysaLor",
                navIcon = { GreyToolbarBackButton(backClicked = onBack) }
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Tapping anywhere on the cell flips the local flag. It is held with remember, so
                // it is lost when this screen leaves composition and is never written to settings.
                TableCell(
                    labelLeft = "Set levelled up (for onboarding)",
                    endContent = TableCell.EndContent.Switch(
                        checked = levelledUp,
                        enabled = true,
                    ),
                    onClick = { levelledUp = !levelledUp },
                )

                // Passes the flag's value at the moment of the tap; toggling it later does not
                // affect an onboarding that is already open.
                TableCell(
                    labelLeft = "Levelled up sharing",
                    endContent = TableCell.EndContent.Icon(
                        iconRes = DrawableIds.ic_arrow_right,
                        iconTint = LocalColors.current.contentAccent,
                    ),
                    onClick = { openDKSysaLorSharingOnboarding(levelledUp) },
                )

                // Sends a copy with mockEnabled inverted. If the caller does not store it and
                // recompose with the new settings, the switch stays where it was.
                TableCell(
                    labelLeft = "Mocking enabled",
                    endContent = TableCell.EndContent.Switch(
                        checked = settings.mockEnabled,
                        enabled = true,
                    ),
                    onClick = { onSettingsChanged(settings.copy(mockEnabled = !settings.mockEnabled)) },
                )

                // Hiding this block does not clear mockStatus or mockCode, because the toggle
                // above copies only mockEnabled; the old values show again when mocking is turned
                // back on.
                AnimatedVisibility(visible = settings.mockEnabled) {
                    // Receives the same settings and callback, so its edits also go through
                    // onSettingsChanged as whole copies.
                    MockStatusContent(
                        settings = settings,
                        onSettingsChanged = onSettingsChanged,
                    )
                }
            }
        },
    )
}

/**
 * Holds no settings state of its own. Every edit copies the settings from the current composition
 * and changes one field.
 */
@Composable
private fun MockStatusContent(
    settings: Preferences.SysaLorDevSettings,
    onSettingsChanged: (Preferences.SysaLorDevSettings) -> Unit,
) {
    // Can be null when no software keyboard controller is available; the safe call below then does
    // nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Open state of the dropdown, kept only while this block stays composed.
    var expanded by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Mock Status",
                modifier = Modifier.weight(1f),
                style = TextStyles.bodyEmphasis,
            )

            // A null mockStatus shows the prompt text instead of a name. Both this text and the
            // icon toggle the menu, so tapping either one while it is open closes it.
            Text(
                text = settings.mockStatus?.name ?: "Press to select",
                modifier = Modifier.clickable { expanded = !expanded },
                style = TextStyles.bodyEmphasis,
            )

            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.clickable { expanded = !expanded },
                tint = LocalColors.current.contentPrimary,
            )

            // Tapping outside or pressing back sets expanded to false instead of toggling it.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.background(LocalColors.current.backgroundPrimary),
            ) {
                // Lists one item per enum constant, in declaration order. Choosing an item closes
                // the menu and then stores that constant as mockStatus.
                enumValues<Preferences.SysaLorDevSettings.DevMockSysaLorStatus>().forEach { status ->
                    DropdownMenuItem(
                        onClick = {
                            expanded = false
                            onSettingsChanged(settings.copy(mockStatus = status))
                        },
                    ) {
                        // The current choice is shown in bold. While mockStatus is null, no item
                        // matches, so every item uses the plain style.
                        Text(
                            text = status.name,
                            color = LocalColors.current.contentPrimary,
                            style = if (status == settings.mockStatus) TextStyles.bodyEmphasis else TextStyles.body,
                        )
                    }
                }
            }
        }

        // Each keystroke sends a copy with the full new text as mockCode. The Done action, or any
        // other IME action, only hides the keyboard and does not save anything extra.
        CellInputField(
            value = settings.mockCode,
            onValueChange = { onSettingsChanged(settings.copy(mockCode = it)) },
            label = "Mock Code",
            placeholder = settings.mockCode,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onAny = { keyboardController?.hide() }),
        )
    }
}
