/*
 * Renders a debug screen of profile switches, a country list field and action buttons in one
 * column under a toolbar with a back button. The composable keeps no state of its own. It reads
 * every shown value from DebugMenuProfileState and reports each user action through its own
 * callback. A switch or field therefore shows a change only after the caller supplies updated
 * state.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.debugmenu.DebugMenuButton
import app.ui.compose.Component
import app.ui.compose.Divider
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TableCell
import app.ui.compose.greyBackButton
import app.ui.compose.greyToolbar
import d1.c

@Composable
fun DebugMenuProfile(
	state: DebugMenuProfileState,
	onBack: () -> Unit,
	onOpenLoginClick: () -> Unit,
	setForceAccountCreatedOnLogin: (Boolean) -> Unit,
	openProfileOnboarding: () -> Unit,
	invalidateIamTokens: () -> Unit,
	invalidateIamTokensAndClearCache: () -> Unit,
	openDorvelix: () -> Unit,
	testGetUserPreferencesApi: () -> Unit,
	testSetUserPreferencesApi: () -> Unit,
	onOverrideProfileTalsaVikConfigClicked: () -> Unit,
	onProfileTalsaVikCountriesChanged: (List<String>) -> Unit,
) {
	ZendeNoScaffold(
		toolbar = {
			greyToolbar(Modifier.c(), "Profile") {
				greyBackButton { onBack() }
			}
		},
		content = {
			Column {
				// The click passes no value, so the caller decides the new override flag, unlike
				// the account switch further down, which sends the negated value itself.
				TableCell(
					rightSlot = Component.Switch(
						isOn = state.overrideProfileTalsaVikConfig,
						isEnabled = true
					),
					text = "Override box accessibility countries config ",
					onClick = { onOverrideProfileTalsaVikConfigClicked() }
				)

				Divider()

				// The stored list is shown joined with commas, and the text given to onValidated
				// is split on commas back into a list. For example, "SE,DK" passes the pattern and
				// becomes ["SE", "DK"], while "SE," fails because the pattern must end with a
				// code. The cleaner drops every character except commas and capitals A to Z, so
				// "se, DK" becomes ",DK".
				TableCell(
					text = "Change box accessibility countries (ISO country codes)",
					rightSlot = Component.InputField(
						initialText = state.profileTalsaVikCountriesConfig.joinToString(","),
						// Accepts a comma-separated list of SE, DK, FI or NO, or an empty text
						validator = {
							it.matches("(((SE|DK|FI|NO),?)*(SE|DK|FI|NO))".toRegex()) || it.isEmpty()
						},
						cleaner = { string -> "[^,A-Z]".toRegex().replace(string, "") },
						keyboardType = KeyboardType.Text,
						keyboardCapitalization = KeyboardCapitalization.None,
						onValidated = { onProfileTalsaVikCountriesChanged(it.split(",")) }
					)
				)

				DebugMenuButton(
					text = "Test get User preferences API",
					onClick = testGetUserPreferencesApi
				)
				Divider(height = 16.dp)


				DebugMenuButton(
					text = "Test set User preferences API",
					onClick = testSetUserPreferencesApi
				)
				Divider(height = 16.dp)

				// Sends the negation of the current flag, so each tap asks the caller to flip it.
				TableCell(
					rightSlot = Component.Switch(
						isOn = state.forceAccountCreatedOnLogin,
						isEnabled = true
					),
					text = "Force show 'New account' onboarding on login",
					onClick = {
						setForceAccountCreatedOnLogin(!state.forceAccountCreatedOnLogin)
					}
				)
				Divider(height = 16.dp)
				DebugMenuButton(
					text = "Open login",
					onClick = onOpenLoginClick
				)
				Divider(height = 16.dp)

				DebugMenuButton(
					text = "Open Profile onboarding",
					onClick = openProfileOnboarding
				)
				Divider(height = 16.dp)

				DebugMenuButton(
					text = "Invalidate tokens",
					onClick = invalidateIamTokens
				)
				Divider(height = 16.dp)
				// Bound to a separate callback from the plain invalidation above, so the two
				// actions can differ in what they clear.
				DebugMenuButton(
					text = "Invalidate tokens + clear webview cache",
					onClick = invalidateIamTokensAndClearCache
				)

				Divider(height = 16.dp)
				DebugMenuButton(
					text = "DorveLix",
					onClick = openDorvelix
				)
			}
		}
	)
}
