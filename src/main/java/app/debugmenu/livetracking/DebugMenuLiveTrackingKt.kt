/*
 * Builds a debug screen for live tracking, with a toolbar whose back button calls onBack. Two
 * switch rows show flags read from LiveTrackingState, and two buttons trigger test-data actions. A
 * private section collects a parcel id. The only state the screen keeps itself is that typed id.
 * Every other change leaves through the callback lambdas, so a switch moves only once the caller
 * supplies a new LiveTrackingState.
 */
package app.debugmenu.livetracking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import app.debugmenu.DebugMenuButton
import app.ui.compose.AppScaffold
import app.ui.compose.CellInputField
import app.ui.compose.Component
import app.ui.compose.Divider
import app.ui.compose.PrimaryButton
import app.ui.compose.TableCell
import app.ui.compose.Toolbar
import app.ui.compose.ToolbarBackButton

/**
 * Stateless wrapper: each row passes its click straight to the matching callback without reading
 * or changing anything locally.
 */
@Composable
fun DebugMenuLiveTracking(
    state: LiveTrackingState,
    onBack: () -> Unit,
    toggleLiveTrackingDebugApi: () -> Unit,
    toggleLiveTrackingMockRoute: () -> Unit,
    nextLiveTrackingTestData: () -> Unit,
    clearLiveTrackingTestData: () -> Unit,
    setLiveTrackingTestItem: (String) -> Unit,
) {
    AppScaffold(
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier,
            ) {
                // The switch only displays state.isDebugApiEnabled. A tap invokes the toggle
                // callback, and the switch stays as it is until recomposition with updated state.
                TableCell(
                    title = "Debug API (toasts on error)",
                    component = Component.Switch(state.isDebugApiEnabled, true),
                    onClick = toggleLiveTrackingDebugApi,
                )
                Divider(16.dp)
                TableCell(
                    title = "Use a mock route for LiveTracking",
                    component = Component.Switch(state.isMockRouteEnabled, true),
                    onClick = toggleLiveTrackingMockRoute,
                )
                Divider(16.dp)
                DebugMenuButton("Next test data (AT only)", onClick = nextLiveTrackingTestData)
                Divider(16.dp)
                DebugMenuButton("Clear test data (AT only)", onClick = clearLiveTrackingTestData)
                Divider(16.dp)
                // This section holds its own typed text, so the entered id survives recompositions
                // but resets to empty once the section leaves composition.
                SetLiveTrackingItemSection(setLiveTrackingTestItem)
            }
        },
        topBar = {
            Toolbar(
                Modifier.statusBarsPadding(),
                "LiveTracking",
                navigationIcon = {
                    ToolbarBackButton(onClick = { onBack() })
                },
            )
        },
    )
}

@Composable
private fun SetLiveTrackingItemSection(
    setLiveTrackingTestItem: (String) -> Unit,
) {
    // Starts empty and is reset to empty by the field's clear action.
    var parcelId by remember { mutableStateOf("") }
    // May be null when no software keyboard controller is available, hence the safe call below.
    val keyboardController = LocalSoftwareKeyboardController.current
    CellInputField(
        value = parcelId,
        onValueChange = { parcelId = it },
        showClearButton = true,
        onClear = { parcelId = "" },
        label = "Parcel Id",
        placeholder = "12324BTA",
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default),
        // Any IME action just hides the keyboard
        keyboardActions = KeyboardActions(onAny = { keyboardController?.hide() }),
    )
    // Sends the current text exactly as typed. Nothing here trims or validates it, so an untouched
    // field sends an empty string.
    PrimaryButton(
        Modifier.padding(16.dp),
        "Set parcel as Live Tracking item",
        onClick = { setLiveTrackingTestItem(parcelId) },
    )
}
