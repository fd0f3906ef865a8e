/*
 * Builds a Compose debug screen for live tracking: a grey toolbar with a back action sits above a
 * column with two switch rows, two buttons and a parcel id input section. The screen keeps no
 * state except the typed text. Switch positions come from the passed LiveTrackingState, and every
 * tap only calls a callback supplied by the caller. A switch therefore flips only when the caller
 * recomposes the screen with an updated state. The input section holds its text locally and passes
 * it to the setter only when its button is pressed.
 */
package com.zendeno.settings.developertoolscompose.ui.livetracking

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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton

@Composable
fun DebugMenuLiveTracking(
    state: LiveTrackingState,
    onBack: () -> Unit,
    toggleLiveTrackingDebugApi: () -> Unit,
    toggleLiveTrackingMockRoute: () -> Unit,
    nextLiveTrackingTestData: () -> Unit,
    clearLiveTrackingTestData: () -> Unit,
    setLiveTrackingTestItem: (parcelId: String) -> Unit
) {
    // The toolbar gets statusBarsPadding so its title is not drawn under the status bar. Each row
    // below is separated by a 16.dp Divider.
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "LiveTracking",
                navIcon = { GreyToolbarBackButton(backClicked = { onBack() }) },
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {

                    TableCell(
                        labelLeft = "Debug API (toasts on error)",
                        endContent = TableCell.EndContent.Switch(
                            checked = state.isLiveTrackingDebugApiEnabled,
                            enabled = true,
                        ),
                        onClick = toggleLiveTrackingDebugApi,
                    )

                    Divider(16.dp)

                    TableCell(
                        labelLeft = "Use a mock route for LiveTracking",
                        endContent = TableCell.EndContent.Switch(
                            checked = state.isLiveTrackingMockRouteEnabled,
                            enabled = true,
                        ),
                        onClick = toggleLiveTrackingMockRoute,
                    )

                    Divider(16.dp)

                    DebugMenuButton(
                        text = "Next test data (AT only)",
                        onClick = nextLiveTrackingTestData,
                    )

                    Divider(16.dp)

                    DebugMenuButton(
                        text = "Clear test data (AT only)",
                        onClick = clearLiveTrackingTestData,
                    )

                    Divider(16.dp)

                    SetLiveTrackingItemSection(setLiveTrackingTestItem = setLiveTrackingTestItem)
                }
            )
        },
    )
}

/**
 * Emits the input field and the button directly into the caller's Column, so they stack under the
 * last divider without a wrapper of their own.
 */
@Composable
private fun SetLiveTrackingItemSection(
    setLiveTrackingTestItem: (parcelId: String) -> Unit
) {
    // remember keeps the typed id across recompositions and starts it empty. The text is lost if
    // this section leaves the composition.
    var textState by remember {
        mutableStateOf("")
    }
    // The controller can be null when no software keyboard controller is available, which is why
    // the hide call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Typing and the clear action both write only to the local text. The Done action just hides
    // the keyboard and does not submit the id.
    CellInputField(
        value = textState,
        placeholder = "Parcel Id",
        onValueChange = {
            textState = it
        },
        onClear = {
            textState = ""
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onAny = {
                keyboardController?.hide()
            }
        ),
    )

    // Passes the raw text to the setter with no trimming or checks, so an empty or space-padded id
    // is sent as typed.
    PrimaryButton(
        modifier = Modifier.padding(16.dp),
        text = "Set parcel as Live Tracking item",
        onClick = {
            setLiveTrackingTestItem(textState)
        }
    )
}

/**
 * Renders the screen in light and dark themes with a default LiveTrackingState and no-op
 * callbacks, so taps in the preview do nothing.
 */
@Composable @PreviewLightDark
private fun DebugMenuLiveTrackingPreview() {
    DebugMenuLiveTracking(
        state = LiveTrackingState(),
        onBack = {},
        toggleLiveTrackingDebugApi = {},
        toggleLiveTrackingMockRoute = {},
        nextLiveTrackingTestData = {},
        clearLiveTrackingTestData = {},
        setLiveTrackingTestItem = {}
    )
}
