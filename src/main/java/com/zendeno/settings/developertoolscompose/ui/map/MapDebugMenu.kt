/*
 * Shows a debug screen for map-related settings as three switches and one text field for busy-hour
 * country codes. The screen holds no state of its own. Each change builds a copy of the given
 * Preferences and passes it to onPreferencesChanged. The caller must supply the updated
 * Preferences again before the switch or field shows the new value.
 */
package com.zendeno.settings.developertoolscompose.ui.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.zendeno.common.preferences.Preferences
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell

@Composable
fun MapDebugMenu(
    onBack: () -> Unit,
    preferences: Preferences,
    onPreferencesChanged: (Preferences) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier
                    .statusBarsPadding(),
                title = "Map",
                navIcon = { GreyToolbarBackButton(backClicked = onBack) }
            )
        },
        scrollableContent = {
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                // Tapping the cell sends a copy with the flag inverted from the value read at this
                // composition. The switch shows whatever the caller passes back.
                TableCell(
                    labelLeft = "Override remote busy hour country config ",
                    endContent = TableCell.EndContent.Switch(
                        checked = preferences.overrideRemoteBusyHourCountriesConfig,
                        enabled = true
                    ),
                    onClick = { onPreferencesChanged(preferences.copy(overrideRemoteBusyHourCountriesConfig = !preferences.overrideRemoteBusyHourCountriesConfig)) },
                )
                Divider()
                // initialText turns the stored list into one string, so ["SE","NO"] becomes
                // "SE,NO". On submit, onValidated splits on commas to rebuild the list. The
                // validator rejects an empty string and a trailing comma such as "SE,", so the
                // saved list always has at least one entry.
                TableCell(
                    labelLeft = "Change busy hour countries (ISO country codes)",
                    endContent = TableCell.EndContent.InputField(
                        keyboardType = KeyboardType.Text,
                        initialText = preferences.localBusyHoursCountriesConfig.joinToString(separator = ","),
                        // Only a comma-separated list of the supported country codes can be submitted
                        validator = { it.matches("(((SE|DK|FI|NO),?)*(SE|DK|FI|NO))".toRegex()) },
                        onValidated = {
                            onPreferencesChanged(preferences.copy(localBusyHoursCountriesConfig = it.split(",")))
                        },
                        keyboardCapitalization = KeyboardCapitalization.Characters,
                        // Keep only commas and upper-case letters while typing
                        cleaner = {
                            it.replace("[^,A-Z]".toRegex(), "")
                        }
                    )
                )
                Divider()
                // This switch follows the same copy-and-invert pattern as the first cell, applied
                // to enforceAlternatingEmptyingTimes.
                TableCell(
                    labelLeft = "Enforce alternating emptying times",
                    endContent = TableCell.EndContent.Switch(
                        checked = preferences.enforceAlternatingEmptyingTimes,
                        enabled = true
                    ),
                    onClick = { onPreferencesChanged(preferences.copy(enforceAlternatingEmptyingTimes = !preferences.enforceAlternatingEmptyingTimes)) },
                )
                Divider()
                // This switch follows the same pattern, applied to mockNoEmptyingTimes.
                TableCell(
                    labelLeft = "Mock no emptying times for mailbox",
                    endContent = TableCell.EndContent.Switch(
                        checked = preferences.mockNoEmptyingTimes,
                        enabled = true
                    ),
                    onClick = { onPreferencesChanged(preferences.copy(mockNoEmptyingTimes = !preferences.mockNoEmptyingTimes)) },
                )
            }
        }
    )
}

@Preview
@Composable
private fun MapDebugMenuPreview() {
    // The preview uses default Preferences and no-op callbacks, so its switches and field never
    // change what they display.
    MapDebugMenu(onBack = { }, Preferences(), onPreferencesChanged = {})
}
