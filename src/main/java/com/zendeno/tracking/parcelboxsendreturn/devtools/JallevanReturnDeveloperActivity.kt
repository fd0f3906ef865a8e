package com.zendeno.tracking.parcelboxsendreturn.devtools

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zendeno.FragmentFactory
import d1.b
import d1.c
import designsystem.ListItemTrailing
import designsystem.LocalPostNordColors
import designsystem.PostNordAppTheme
import designsystem.PostNordInputField
import app.ui.compose.ZendeNoScaffold
import designsystem.PostNordSwitch
import designsystem.PostNordTopBar
import designsystem.PostNordUpButton
import designsystem.spacer
import devsettings.SettingsState
import app.settings2.SettingsViewModel
import injection.Injector
import javax.inject.Inject
import systembars.rememberSystemBarController
import theming.ThemeManager

class JallevanReturnDeveloperActivity : DevToolsBaseActivity() {

    @Inject
    lateinit var viewModelFactory: FragmentFactory
    /**
     * The view model is created lazily on first access, which happens inside the content lambda
     * after injection has run.
     */
    private val viewModel by viewModels<SettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before setContent, so viewModelFactory is set
        // before any composable can read it.
        Injector.inject(this)

        setContent {
            PostNordAppTheme {
                val isDarkTheme = ThemeManager.isThemeDark()

                // The system bar icon style is chosen from the theme, and the flag is inverted
                // because a dark theme needs light icons.
                rememberSystemBarController().updateSystemBars(Color.f, !isDarkTheme)

                ZendeNoScaffold(
                    topBar = {
                        PostNordTopBar(
                            modifier = Modifier.c(),
                            title = "Jallevan Developer Options",
                            navigationIcon = { PostNordUpButton(onClick = ::closeActivity) }
                        )
                    },
                    content = {
                        val state = viewModel.state.collectAsState()
                        Box(
                            modifier = Modifier
                                .b()
                                .background(LocalPostNordColors.current.background)
                        ) {
                            showDeveloperScreen(
                                onShouldFakeDetailsImageClicked = viewModel::setShouldFakeDetailsImage,
                                onShouldOverrideLockIdClicked = viewModel::setShouldOverrideLockId,
                                onOverriddenLockIdChanged = viewModel::setOverriddenLockId,
                                onShouldSimulateBarcodeScanClicked = viewModel::setShouldSimulateBarcodeScan,
                                onShouldSimulateReservationFailureClicked = viewModel::setShouldSimulateReservationFailure,
                                onChangeEnableAllBoxesForHandoverClicked = viewModel::setEnableAllBoxesForHandover,
                                onShouldShortenReservationTimeToggled = viewModel::setShouldShortenReservationTime,
                                state = state.value,
                                onShortenReservationTimeValueChanged = viewModel::setShortenedReservationTime,
                                onShouldSimulateFullCompartmentsClicked = viewModel::setShouldSimulateFullCompartments
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * finish() closes this screen and returns to the previous one in the back stack.
     */
    private fun closeActivity() {
        finish()
    }

    @Composable
    fun showDeveloperScreen(
        onShouldFakeDetailsImageClicked: (Boolean) -> Unit,
        onShouldOverrideLockIdClicked: (Boolean) -> Unit,
        onOverriddenLockIdChanged: (String) -> Unit,
        onShouldSimulateBarcodeScanClicked: (Boolean) -> Unit,
        onShouldSimulateReservationFailureClicked: (Boolean) -> Unit,
        onChangeEnableAllBoxesForHandoverClicked: (Boolean) -> Unit,
        onShouldShortenReservationTimeToggled: (Boolean) -> Unit,
        state: SettingsState,
        onShortenReservationTimeValueChanged: (Long?) -> Unit,
        onShouldSimulateFullCompartmentsClicked: (Boolean) -> Unit
    ) {
        // The keyboard controller can be null when no soft keyboard is available, so every use is
        // null-safe.
        val keyboardController = LocalSoftwareKeyboardController.current
        Column(
            modifier = Modifier
                .background(LocalPostNordColors.current.background),
            horizontalAlignment = Alignment.Start
        ) {
            spacer(16.dp)

            // Each switch sends the negation of the state it was drawn with, not the value it was
            // handed, so a toggle always flips whatever the view model last reported.
            PostNordSwitch(
                label = "Override LockId",
                endContent = ListItemTrailing.Switch(state.lockIdOverride, true),
                onCheckedChange = { onShouldOverrideLockIdClicked(!state.lockIdOverride) }
            )
            // The override lock id field stays visible and editable whether or not the override
            // switch is on.
            PostNordInputField(
                value = state.overriddenLockId,
                onTextChanged = { onOverriddenLockIdChanged(it) },
                labelText = "LockID",
                text = state.overriddenLockId,
                isError = false,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.b,
                    imeAction = ImeAction.b
                ),
                keyboardActions = KeyboardActions { keyboardController?.hide() }
            )
            spacer(8.dp)
            PostNordSwitch(
                label = "Fake image in paketbox details",
                endContent = ListItemTrailing.Switch(state.fakeDetailsImage, true),
                onCheckedChange = { onShouldFakeDetailsImageClicked(!state.fakeDetailsImage) }
            )
            PostNordSwitch(
                label = "Simulate barcode scan",
                endContent = ListItemTrailing.Switch(state.barcodeScan, true),
                onCheckedChange = { onShouldSimulateBarcodeScanClicked(!state.barcodeScan) }
            )
            PostNordSwitch(
                label = "Simulate reservation failure",
                endContent = ListItemTrailing.Switch(state.reservationFailure, true),
                onCheckedChange = { onShouldSimulateReservationFailureClicked(!state.reservationFailure) }
            )
            PostNordSwitch(
                label = "Enable all boxes for handover",
                endContent = ListItemTrailing.Switch(state.enableAllBoxes, true),
                onCheckedChange = { onChangeEnableAllBoxesForHandoverClicked(!state.enableAllBoxes) }
            )
            spacer(8.dp)
            PostNordSwitch(
                label = "Shorten reservation time",
                endContent = ListItemTrailing.Switch(state.shortenReservation, true),
                onCheckedChange = { onShouldShortenReservationTimeToggled(!state.shortenReservation) }
            )
            // The minutes field is shown only while shortening is on, so the value can be edited
            // only while it takes effect; turning the switch off hides the field without clearing
            // the stored minutes.
            if (state.shortenReservation) {
                // The field reads its value from state.reservationMinutes, so after a null is sent
                // the field shows empty text instead of the rejected input.
                PostNordInputField(
                    value = state.reservationMinutes?.toString().orEmpty(),
                    onTextChanged = { text ->
                        // Input that is not a number clears the value
                        try {
                            // toLong() throws NumberFormatException on empty text, a sign alone,
                            // or a value outside the Long range, so any of these clears the
                            // setting to null rather than crashing. For example, "15" sends 15L
                            // and "" sends null.
                            onShortenReservationTimeValueChanged(text.toLong())
                        } catch (e: NumberFormatException) {
                            onShortenReservationTimeValueChanged(null)
                        }
                    },
                    labelText = "Reservation time (minutes)",
                    text = "",
                    isError = false,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.b),
                    keyboardActions = KeyboardActions { keyboardController?.hide() }
                )
                spacer(8.dp)
            }
            PostNordSwitch(
                label = "Simulate full compartments",
                endContent = ListItemTrailing.Switch(state.fullCompartments, true),
                onCheckedChange = { onShouldSimulateFullCompartmentsClicked(!state.fullCompartments) }
            )
        }
    }
}
