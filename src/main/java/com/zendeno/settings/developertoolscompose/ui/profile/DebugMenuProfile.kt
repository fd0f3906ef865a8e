package com.zendeno.settings.developertoolscompose.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCell.EndContent

/**
 * Stateless screen: every row reads from state or forwards to a callback, so all behaviour lives
 * in whoever supplies these lambdas.
 */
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
    onProfileTalsaVikCountriesChanged: (List<String>) -> Unit
) {
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Profile",
                navIcon = { GreyToolbarBackButton(backClicked = { onBack() }) }
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The switch is not toggled here; the click only reports to the caller, and the
                // displayed position changes only when a new state arrives with
                // overrideProfileTalsaVikConfig flipped.
                TableCell(
                    labelLeft = "Override box accessibility countries config ",
                    endContent = EndContent.Switch(
                        state.overrideProfileTalsaVikConfig,
                        true
                    ),
                    onClick = { onOverrideProfileTalsaVikConfigClicked() }
                )
                Divider()
                // The field shows the list joined with commas and hands edits back split on
                // commas, so a value like "SE,DK" round-trips as [SE, DK]. Regex.matches needs the
                // whole string to match, so a trailing comma such as "SE," fails the pattern and
                // only the empty string is let through separately. Splitting an empty string
                // yields a one-element list holding "", not an empty list, so receivers of
                // onProfileTalsaVikCountriesChanged must cope with that.
                TableCell(
                    labelLeft = "Change box accessibility countries (ISO country codes)",
                    endContent = EndContent.InputField(
                        KeyboardType.Text,
                        state.profileTalsaVikCountriesConfig.joinToString(separator = ","),
                        // Accepts an empty value or a comma separated list of the supported country codes
                        { string -> Regex("(((SE|DK|FI|NO),?)*(SE|DK|FI|NO))").matches(string) || string.isEmpty() },
                        { onProfileTalsaVikCountriesChanged(it.split(",")) },
                        // Strips everything except commas and upper case letters
                        { string -> Regex("[^,A-Z]").replace(string, "") },
                        KeyboardCapitalization.Characters,
                    )
                )
                DebugMenuButton(
                    text = "Test get User preferences API",
                    onClick = testGetUserPreferencesApi
                )
                Divider(16.dp)
                DebugMenuButton(
                    text = "Test set User preferences API",
                    onClick = testSetUserPreferencesApi
                )
                Divider(16.dp)
                // The caller receives the negated current value, so two quick taps before the
                // state updates both send the same value rather than toggling twice.
                TableCell(
                    labelLeft = "Force show 'New account' onboarding on login",
                    endContent = EndContent.Switch(
                        state.forceAccountCreatedOnLogin,
                        true
                    ),
                    onClick = {
                        setForceAccountCreatedOnLogin(!state.forceAccountCreatedOnLogin)
                    }
                )
                Divider(16.dp)
                DebugMenuButton(
                    text = "Open login",
                    onClick = onOpenLoginClick
                )
                Divider(16.dp)
                DebugMenuButton(
                    text = "Open Profile onboarding",
                    onClick = openProfileOnboarding
                )
                Divider(16.dp)
                DebugMenuButton(
                    text = "Invalidate tokens",
                    onClick = invalidateIamTokens
                )
                Divider(16.dp)
                DebugMenuButton(
                    text = "Invalidate tokens + clear webview cache",
                    onClick = invalidateIamTokensAndClearCache
                )
                Divider(16.dp)
                DebugMenuButton(
                    text = "DorveLix",
                    onClick = openDorvelix
                )
            }
        }
    )
}

/**
 * Uses a default DebugMenuProfileState and no-op callbacks, so only layout can be checked here;
 * the switches and input field do nothing.
 */
@Preview(showBackground = true)
@Composable
fun DebugMenuProfilePreview() {
    DebugMenuProfile(
        state = DebugMenuProfileState(),
        onBack = {},
        onOpenLoginClick = {},
        setForceAccountCreatedOnLogin = {},
        openProfileOnboarding = {},
        invalidateIamTokens = {},
        invalidateIamTokensAndClearCache = {},
        openDorvelix = {},
        testGetUserPreferencesApi = {},
        testSetUserPreferencesApi = {},
        onOverrideProfileTalsaVikConfigClicked = {},
        onProfileTalsaVikCountriesChanged = {}
    )
}
