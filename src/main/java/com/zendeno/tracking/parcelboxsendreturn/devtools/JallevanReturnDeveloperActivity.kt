/*
 * Builds a developer screen with Jetpack Compose that shows switches and text fields for test
 * overrides held in a view model. onCreate collects the view model's state flow as Compose state
 * and passes its current value, along with view model method references, into showDeveloperScreen.
 * Each switch row sends the opposite of its current flag to its callback, so a switch only changes
 * on screen when the view model emits new state. One text field forwards typed text as is, and the
 * other parses it to a Long or null. The toolbar's back button finishes the activity.
 */
package com.zendeno.tracking.parcelboxsendreturn.devtools

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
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
import com.zendeno.Navigator
import dagger.hilt.android.AndroidEntryPoint
import designsystem.LocalPostNordColors
import designsystem.AppTheme as PostNordAppTheme
import com.zendeno.ui.compose.CellInputField as PostNordInputField
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCell.EndContent
import com.zendeno.ui.compose.GreyToolbar as PostNordTopBar
import com.zendeno.ui.compose.GreyToolbarBackButton as PostNordUpButton
import designsystem.spacer
import javax.inject.Inject
import systembars.rememberSystemBarController

/**
 * Hilt generates the Hilt_ base class, which performs field injection during super.onCreate, so
 * injected fields are not set before that call.
 */
@AndroidEntryPoint
class JallevanReturnDeveloperActivity : Hilt_JallevanReturnDeveloperActivity() {

    @Inject
    lateinit var navigator: Navigator
    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it for this
     * activity across configuration changes.
     */
    private val viewModel by viewModels<JallevanDeveloperViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PostNordAppTheme {
                val isDarkTheme = isSystemInDarkTheme()

                // Makes the system bars transparent, passing true as the second argument in light
                // theme and false in dark theme.
                rememberSystemBarController().setSystemBarColor(Color.Transparent, !isDarkTheme)

                ZendeNoScaffold(
                    topBar = {
                        PostNordTopBar(
                            modifier = Modifier.statusBarsPadding(),
                            title = "Jallevan Developer Options",
                            navIcon = { PostNordUpButton(backClicked = ::closeActivity) }
                        )
                    },
                    content = {
                        val state = viewModel.jallevanDevStateFlow.collectAsState()
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(LocalPostNordColors.current.background)
                        ) {
                            // state.value is read here, so each new emission from
                            // jallevanDevStateFlow recomposes the screen with the new flags and
                            // values.
                            showDeveloperScreen(
                                onShouldFakeDetailsImageClicked = viewModel::onChangeShouldFakeImageUrlInJallevanDetails,
                                onShouldOverrideLockIdClicked = viewModel::onOverrideLockIdClicked,
                                onOverriddenLockIdChanged = viewModel::onChangeOverriddenLockIdClicked,
                                onShouldSimulateBarcodeScanClicked = viewModel::onChangeShouldSimulateBarcodeScan,
                                onShouldSimulateReservationFailureClicked = viewModel::onChangeShouldSimulateReservationFailure,
                                onChangeEnableAllBoxesForHandoverClicked = viewModel::changeEnableAllBoxesForHandover,
                                onShouldShortenReservationTimeToggled = viewModel::onShouldShortenReservationTimeToggled,
                                state = state.value,
                                onShortenReservationTimeValueChanged = viewModel::onShorterReservationTimeValueChanged,
                                onShouldSimulateFullCompartmentsClicked = viewModel::onShouldSimulateFullCompartments
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Used as the back button callback, so going up only closes this activity and does no other
     * navigation.
     */
    private fun closeActivity() {
        finish()
    }

    /**
     * Holds no state of its own: every shown value comes from state, and every change goes out
     * through a callback. The screen only updates when the caller passes a new state.
     */
    @Composable
    fun showDeveloperScreen(
        onShouldFakeDetailsImageClicked: (Boolean) -> Unit,
        onShouldOverrideLockIdClicked: (Boolean) -> Unit,
        onOverriddenLockIdChanged: (String) -> Unit,
        onShouldSimulateBarcodeScanClicked: (Boolean) -> Unit,
        onShouldSimulateReservationFailureClicked: (Boolean) -> Unit,
        onChangeEnableAllBoxesForHandoverClicked: (Boolean) -> Unit,
        onShouldShortenReservationTimeToggled: (Boolean) -> Unit,
        state: JallevanDeveloperState,
        onShortenReservationTimeValueChanged: (Long?) -> Unit,
        onShouldSimulateFullCompartmentsClicked: (Boolean) -> Unit
    ) {
        // This can be null when no software keyboard controller is available, so the Done actions
        // use a safe call and then do nothing.
        val keyboardController = LocalSoftwareKeyboardController.current
        Column(
            modifier = Modifier
                .background(LocalPostNordColors.current.background),
            horizontalAlignment = Alignment.Start
        ) {
            spacer(16.dp)

            // Tapping sends the negated flag. For example, if shouldOverrideLockId is false, the
            // callback receives true, and the switch stays off until the state reflects that.
            TableCell(
                labelLeft = "Override LockId",
                endContent = EndContent.Switch(state.shouldOverrideLockId, true),
                onClick = { onShouldOverrideLockIdClicked(!state.shouldOverrideLockId) }
            )
            // This field is always shown, whether or not the override switch is on, and every edit
            // is sent to the callback without trimming or checks.
            PostNordInputField(
                value = state.fakeDeliveryLockId,
                onValueChange = { onOverriddenLockIdChanged(it) },
                label = "LockID",
                placeholder = state.fakeDeliveryLockId,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions { keyboardController?.hide() }
            )
            // The spacer separates the lock ID group from the simulation switches below it.
            spacer(8.dp)
            TableCell(
                labelLeft = "Fake image in paketbox details",
                endContent = EndContent.Switch(state.shouldFakeImageUrlInJallevanDetails, true),
                onClick = { onShouldFakeDetailsImageClicked(!state.shouldFakeImageUrlInJallevanDetails) }
            )
            TableCell(
                labelLeft = "Simulate barcode scan",
                endContent = EndContent.Switch(state.shouldSimulateBarcodeScan, true),
                onClick = { onShouldSimulateBarcodeScanClicked(!state.shouldSimulateBarcodeScan) }
            )
            TableCell(
                labelLeft = "Simulate reservation failure",
                endContent = EndContent.Switch(state.shouldSimulateReservationFailure, true),
                onClick = { onShouldSimulateReservationFailureClicked(!state.shouldSimulateReservationFailure) }
            )
            TableCell(
                labelLeft = "Enable all boxes for handover",
                endContent = EndContent.Switch(state.shouldEnableAllBoxesForHandover, true),
                onClick = { onChangeEnableAllBoxesForHandoverClicked(!state.shouldEnableAllBoxesForHandover) }
            )
            spacer(8.dp)
            TableCell(
                labelLeft = "Shorten reservation time",
                endContent = EndContent.Switch(state.shouldShortenReservation, true),
                onClick = { onShouldShortenReservationTimeToggled(!state.shouldShortenReservation) }
            )
            // The minutes field is only part of the composition while the shorten switch is on.
            // Turning the switch off removes the field but does not clear
            // shortenedReservationTimeLong here.
            if (state.shouldShortenReservation) {
                // The field reads its value from state.shortenedReservationTimeLong, so after a null is sent
                // the field shows empty text instead of the rejected input.
                PostNordInputField(
                    value = state.shortenedReservationTimeLong?.toString().orEmpty(),
                    onValueChange = { text ->
                        // Input that is not a number clears the value
                        try {
                            // For example, "15" sends 15 and "-5" sends -5. Text such as "" or
                            // "1a", or digits beyond the Long range, make toLong throw instead.
                            onShortenReservationTimeValueChanged(text.toLong())
                        } catch (e: NumberFormatException) {
                            // This also covers deleting the last digit: the empty text fails to
                            // parse, so null is sent and the field then shows empty text.
                            onShortenReservationTimeValueChanged(null)
                        }
                    },
                    label = "Reservation time (minutes)",
                    placeholder = "",
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions { keyboardController?.hide() }
                )
                spacer(8.dp)
            }
            // This row comes after the optional minutes field, so it moves down while that field
            // is shown.
            TableCell(
                labelLeft = "Simulate full compartments",
                endContent = EndContent.Switch(state.shouldSimulateFullCompartments, true),
                onClick = { onShouldSimulateFullCompartmentsClicked(!state.shouldSimulateFullCompartments) }
            )
        }
    }
}
