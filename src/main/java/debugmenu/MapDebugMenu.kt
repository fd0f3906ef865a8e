/*
 * Renders a debug screen for map-related preferences as a toolbar with a back button above a
 * column of table cells separated by dividers. The composable keeps no state of its own. Each cell
 * reads its value from the passed Preferences. On a change, it hands a copy with one field
 * replaced to onPreferencesChanged, so the caller must pass the updated object back in for the
 * screen to show the change.
 */
package debugmenu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import app.preferences.Preferences
import app.ui.compose.AppScaffold
import app.ui.compose.Component
import app.ui.compose.Divider
import app.ui.compose.TableCell
import app.ui.compose.greyBackButton
import app.ui.compose.greyToolbar

@Composable
fun MapDebugMenu(
    onBack: () -> Unit,
    preferences: Preferences,
    onPreferencesChanged: (Preferences) -> Unit,
) {
    AppScaffold(
        toolbar = {
            greyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Map",
                navigationIcon = {
                    greyBackButton(action = onBack)
                },
            )
        },
        content = {
            Column {
                // Each switch toggles by copying the current preferences with the flag negated.
                // The checked state comes only from the preferences parameter, so a tap shows no
                // visible effect until the caller recomposes with the new object.
                TableCell(
                    component = Component.Switch(
                        checked = preferences.overrideRemoteBusyHourCountriesConfig,
                        enabled = true,
                    ),
                    onClick = {
                        onPreferencesChanged(
                            preferences.copy(overrideRemoteBusyHourCountriesConfig = !preferences.overrideRemoteBusyHourCountriesConfig)
                        )
                    },
                    text = "Override remote busy hour country config ",
                )
                Divider()
                // The list is shown joined with commas and stored by splitting on commas, so
                // ["SE","DK"] displays as "SE,DK" and round-trips. The regex accepts "SE,DK" but
                // rejects an empty string, a trailing comma as in "SE," and lowercase codes.
                // valueTransform drops every character other than commas and capital letters, so
                // "SE, dk" becomes "SE,".
                TableCell(
                    component = Component.InputField(
                        keyboardType = KeyboardType.Text,
                        value = preferences.countries.joinToString(","),
                        // Only comma-separated SE, DK, FI or NO codes are accepted
                        filterPredicate = { string -> Regex("(((SE|DK|FI|NO),?)*(SE|DK|FI|NO))").matches(string) },
                        onValueChanged = {
                            onPreferencesChanged(
                                preferences.copy(countries = it.split(","))
                            )
                        },
                        valueTransform = { it.replace(Regex("[^,A-Z]"), "") },
                        capitalization = KeyboardCapitalization.None
                    ),
                    text = "Change busy hour countries (ISO country codes)",
                )
                Divider()
                TableCell(
                    component = Component.Switch(
                        checked = preferences.enforceAlternatingEmptyingTimes,
                        enabled = true,
                    ),
                    onClick = {
                        onPreferencesChanged(
                            preferences.copy(enforceAlternatingEmptyingTimes = !preferences.enforceAlternatingEmptyingTimes)
                        )
                    },
                    text = "Enforce alternating emptying times",
                )
                Divider()
                // Follows the same toggle pattern as the switches above, applied to the flag that
                // mocks missing emptying times for a mailbox.
                TableCell(
                    component = Component.Switch(
                        checked = preferences.mockNoEmptyingTimes,
                        enabled = true,
                    ),
                    onClick = {
                        onPreferencesChanged(
                            preferences.copy(mockNoEmptyingTimes = !preferences.mockNoEmptyingTimes)
                        )
                    },
                    text = "Mock no emptying times for mailbox",
                )
            }
        },
    )
}
