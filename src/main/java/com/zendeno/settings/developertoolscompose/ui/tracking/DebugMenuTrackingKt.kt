/*
 * Draws a developer debug screen for tracking features: a scaffold with a toolbar, then a column
 * of switches, text inputs, dropdowns and collapsible sections. Every shown value is read from a
 * TrackingState and every change goes out through a callback. The screen therefore shows a new
 * value only after the caller recomposes it with a new state. UI-only state, such as which
 * dropdown or section is open and which info dialog is showing, is held in remember blocks. The
 * three dialog flags are created in DebugMenuTracking, handed to the rows that flip them, and read
 * by Dialogs after the scaffold. Private helper composables build each sub-section, and extension
 * properties at the end merge per-country config lists for display.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.views.R
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ExpandableSection
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoIconButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles

/**
 * Top-level screen composable. Most switch rows fire a no-argument callback and leave the new
 * value to the caller. The branded QR row is the exception: it builds the next settings object
 * itself with copy before passing it on.
 */
@Composable
fun DebugMenuTracking(
    state: TrackingState,
    onBack: () -> Unit,
    onGlobalEmptyStateToggled: () -> Unit,
    onForcePickedUpParcelToggled: () -> Unit,
    onSortShipmentsToggled: () -> Unit,
    openJalleVanReturnDevOptions: () -> Unit,
    openNewSimulateSydatixFlow: (TrackingState.SydaTixMockData) -> Unit,
    sydaTixTypeSelected: (SydaTixType) -> Unit,
    sydaTixModeSelected: (SydaTixMode) -> Unit,
    openSimulateSydatixFlow: (TrackingState.SydaTixMockData) -> Unit,
    setSydaTixMocked: () -> Unit,
    onLukImagesClicked: () -> Unit,
    onOverrideJalleVanSendReturnConfig: () -> Unit,
    onUpdateLocalJalleVanSendReturnConfig: (Preferences.LocalJalleVanSendReturnConfig) -> Unit,
    onUpdateMockedIdentificationLevel: (Preferences.DevMockIdentificationLevel?) -> Unit,
    onSysaLorDebugInfoToggled: () -> Unit,
    onBrandedQrCodeDevSettingChanged: (Preferences.BrandedQrCodeDevSettings) -> Unit,
    onMockSydatixSharableValueChanged: (Boolean?) -> Unit,
    onMockSydatixAgeCheckErrorChanged: (Boolean) -> Unit,
    onMockSydatixAgeCheckErrorMinAgeChanged: (Int) -> Unit,
    onShouldMockALQReferenceChanged: () -> Unit,
    onMockedALQReferenceChanged: (String) -> Unit,
) {
    // The dialog flags are created here rather than inside the rows. The rows that open a dialog
    // and the Dialogs composable at the end must share the same MutableState instances, or a tap
    // would never show anything.
    val showModes = remember { mutableStateOf(false) }
    // One flag is given to both simulation cells below, so the info icon on either cell opens the
    // same "Simulate SydaTix" dialog.
    val showSimulationDialog = remember { mutableStateOf(false) }
    // Flipped by the info icon inside BrandedQrCodeErrorCorrectionLevelDropDown and read by
    // Dialogs to show the error correction explanation.
    val showQrCodeErrorCorrectionLevelDialog = remember { mutableStateOf(false) }
    // The toolbar goes in topBar with status bar padding. All settings rows go in a single Column
    // in content, stacked top to bottom in declaration order.
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Tracking",
                navIcon = {
                    IconButton(onClick = onBack) {
                        // The back icon has a null content description, so it carries no
                        // accessibility label; tapping the button calls onBack.
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The switch shows the current enabled flag; taps go to the lambda below.
                TableCell(
                    labelLeft = "Use new branded QR code",
                    endContent = TableCell.EndContent.Switch(
                        state.brandedQrCodeDevSettings.enabled,
                        true,
                    ),
                    onClick = {
                        state.brandedQrCodeDevSettings.let {
                            // Only enabled is flipped; the chosen error correction level is kept.
                            // Example: enabled=false with level M emits a copy with enabled=true
                            // and level M.
                            onBrandedQrCodeDevSettingChanged(it.copy(enabled = !it.enabled))
                        }
                    },
                )
                // The error correction picker appears only while the branded QR code is enabled.
                // The same call is repeated after the config section. Each instance keeps its own
                // remembered dropdown flag, but both share the dialog flag.
                if (state.brandedQrCodeDevSettings.enabled) {
                    BrandedQrCodeErrorCorrectionLevelDropDown(
                        state,
                        onBrandedQrCodeDevSettingChanged,
                        showQrCodeErrorCorrectionLevelDialog
                    )
                }

                Divider(16.dp)
                // Switching this on only reports the toggle. The reference input below appears
                // once the caller sends back a state with mockALQReference true.
                TableCell(
                    labelLeft = "Mock ALQ reference",
                    endContent = TableCell.EndContent.Switch(state.mockALQReference, true),
                    onClick = onShouldMockALQReferenceChanged,
                )

                // The input is seeded from state.mockedALQReference. No validator is given here,
                // and the validated text is forwarded unchanged.
                if (state.mockALQReference) {
                    TableCell(
                        labelLeft = "Mocked ALQ Reference String",
                        endContent = TableCell.EndContent.InputField(
                            initialText = state.mockedALQReference,
                            keyboardType = KeyboardType.Text,
                            onValidated = { onMockedALQReferenceChanged(it) },
                        ),
                        onClick = {},
                    )
                }

                Divider(16.dp)
                // This row and the next two follow one pattern: the switch mirrors a flag from
                // state, and the click fires a no-argument callback that decides the new value.
                TableCell(
                    labelLeft = "Force empty state tracking",
                    endContent = TableCell.EndContent.Switch(checked = state.isTrackingGlobalEmptyState, true),
                    onClick = onGlobalEmptyStateToggled,
                )
                Divider(16.dp)
                TableCell(
                    labelLeft = "Force has picked up parcel",
                    endContent = TableCell.EndContent.Switch(checked = state.isTrackingForceHasPickedUpAParcel, true),
                    onClick = onForcePickedUpParcelToggled,
                )

                Divider(16.dp)
                TableCell(
                    labelLeft = "Sort shipments in descending order of shipmentId",
                    endContent = TableCell.EndContent.Switch(checked = state.sortShipmentsInDescendingOrder, true),
                    onClick = onSortShipmentsToggled,
                )

                Divider(16.dp)
                // A plain button that only reports the click; whatever it opens is handled by the
                // caller.
                DebugMenuButton(
                    "Open LUK images",
                    onClick = onLukImagesClicked
                )

                Divider(16.dp)
                // A navigation row: the chevron end icon marks it as opening another screen
                // through openJalleVanReturnDevOptions.
                TableCell(
                    labelLeft = "Open jallevan send return dev options",
                    endContent = TableCell.EndContent.Icon(
                        iconRes = R.drawable.ic_chevron_small_right,
                        iconTint = LocalColors.current.contentAccent,
                        contentDescription = null,
                    ),
                    onClick = openJalleVanReturnDevOptions,
                )

                Divider(16.dp)
                // The switch mirrors overrideJalleVanSendReturnConfig. The config section below is
                // composed whether or not this is on.
                TableCell(
                    labelLeft = "Override parcelboxsendreturn config",
                    endContent = TableCell.EndContent.Switch(checked = state.overrideJalleVanSendReturnConfig, true),
                    onClick = { onOverrideJalleVanSendReturnConfig() }
                )
                // Edits made in this section are reported as whole config objects through
                // onUpdateLocalJalleVanSendReturnConfig.
                JalleVanSendReturnConfigSection(
                    state = state,
                    onChange = onUpdateLocalJalleVanSendReturnConfig
                )
                // The second placement of the error correction picker, under the same enabled
                // condition as the first.
                if (state.brandedQrCodeDevSettings.enabled) {
                    BrandedQrCodeErrorCorrectionLevelDropDown(
                        state,
                        onBrandedQrCodeDevSettingChanged,
                        showQrCodeErrorCorrectionLevelDialog
                    )
                }
                Divider()
                // Only the three mock values and their callbacks are passed, not the whole state,
                // so AgeRestrictions depends on nothing else in TrackingState.
                AgeRestrictions(
                    mockSharableValue = state.mockSydatixSharableValue,
                    mockAgeCheckError = state.mockSydatixAgeCheckError,
                    mockAgeCheckErrorMinAge = state.mockSydatixAgeCheckErrorMinAge,
                    onMockSydatixSharableValueChanged = onMockSydatixSharableValueChanged,
                    onMockSydatixAgeCheckErrorChanged = onMockSydatixAgeCheckErrorChanged,
                    onMockSydatixAgeCheckErrorMinAgeChanged = onMockSydatixAgeCheckErrorMinAgeChanged,
                )
                Divider()
                // The switch mirrors sydaTixMockData.shouldMock. The type/mode pickers and both
                // simulation cells are composed only while it is true.
                TableCell(
                    labelLeft = "Mock sydatix",
                    endContent = TableCell.EndContent.Switch(checked = state.sydaTixMockData.shouldMock, true),
                    onClick = setSydaTixMocked
                )
                if (state.sydaTixMockData.shouldMock) {
                    // The type and mode pickers edit sydaTixMockData through callbacks. The two
                    // cells below then launch flows with whatever mock data the state holds at the
                    // moment of the tap.
                    SetMockDataForSydaTix(
                        state = state,
                        sydaTixTypeSelected = sydaTixTypeSelected,
                        sydaTixModeSelected = sydaTixModeSelected,
                    )
                    // Uses the shared showSimulationDialog flag for its info icon.
                    LaunchSydaTixSimulationTableCell(
                        simulateDialogShown = showSimulationDialog,
                        openSimulateSydatixFlow = openSimulateSydatixFlow,
                        state = state
                    )
                    // Gets showSimulationDialog under the parameter name modesDialogShown, so its
                    // icon toggles the same simulation dialog as the cell above.
                    LaunchNewSydaTixSimulationTableCell(
                        modesDialogShown = showSimulationDialog,
                        openNewSimulateSydatixFlow = openNewSimulateSydatixFlow,
                        state = state
                    )
                }

                Divider()
                // Remembered inside the content lambda, so the expansion is tied to this spot in
                // the composition and starts collapsed.
                val isIdentificationLevelExpanded = remember { mutableStateOf(false) }
                ExpandableSection(
                    title = "Force mock identification level",
                    expanded = isIdentificationLevelExpanded.value,
                    onToggleClick = { isIdentificationLevelExpanded.value = !isIdentificationLevelExpanded.value }
                ) {
                    // The current mocked level is passed in, so exactly one row is checked, or
                    // none when the level is null.
                    ForceMockIdentificationLevelStatus(
                        onUpdateMockedIdentificationLevel,
                        state.mockIdentificationLevel
                    )
                }

                Divider()
                TableCell(
                    labelLeft = "Display collect code item debug info",
                    endContent = TableCell.EndContent.Switch(checked = state.isSysaLorDebugDisplayEnabled, true),
                    onClick = onSysaLorDebugInfoToggled,
                )
            }
        },
    )
    // Composed after the scaffold, not inside it. Each dialog appears when its shared flag turns
    // true, whichever row set it.
    Dialogs(
        showModes,
        showSimulationDialog,
        showQrCodeErrorCorrectionLevelDialog,
    )
}

/**
 * Lists one switch row per DevMockIdentificationLevel value, checked when it equals level. Tapping
 * a row always sends that row's level, even when it is already selected, so a switch cannot clear
 * itself. Clearing goes through the extra "Clear" row, which sends null. Example: with level set
 * to some value X, the row for X is checked, every other row is unchecked, and the Clear row is
 * visible.
 */
@Composable
fun ForceMockIdentificationLevelStatus(
    onMockIdentificationLevelSelected: (Preferences.DevMockIdentificationLevel?) -> Unit,
    level: Preferences.DevMockIdentificationLevel?,
) {

    // Rows follow the declaration order of the enum values.
    Preferences.DevMockIdentificationLevel.values()
        .forEach { identificationLevel ->
            TableCell(
                modifier = Modifier.padding(start = 16.dp),
                labelLeft = identificationLevel.name,
                endContent = TableCell.EndContent.Switch(checked = identificationLevel == level, true),
                onClick = { onMockIdentificationLevelSelected(identificationLevel) }
            )
        }
    // Animates the Clear row in when a level is chosen and out when the caller sends back null.
    AnimatedVisibility(visible = level != null) {
        TableCell(
            modifier = Modifier.padding(start = 16.dp),
            labelLeft = "Mocks enabled",
            endContent = TableCell.EndContent.Label(
                "Clear",
                textColor = LocalColors.current.contentAccent,
            ),
            onClick = { onMockIdentificationLevelSelected(null) }
        )
    }
}

/**
 * Edits two SydaTix age-check mocks. The first is a three-state sharable flag, where null means
 * use the real response. The second is a boolean age check error with a minimum age field. Each
 * value has its own dropdown, opened by tapping its summary row.
 */
@Composable
private fun AgeRestrictions(
    mockSharableValue: Boolean?,
    mockAgeCheckError: Boolean,
    mockAgeCheckErrorMinAge: Int,
    onMockSydatixSharableValueChanged: (Boolean?) -> Unit,
    onMockSydatixAgeCheckErrorChanged: (Boolean) -> Unit,
    onMockSydatixAgeCheckErrorMinAgeChanged: (Int) -> Unit,
) {
    // Local to this composable. Each flag is reset to false on dismissal or right after an option
    // is picked.
    var mockSharableDropDownExpanded by remember { mutableStateOf(false) }
    var mockAgeErrorDropDownExpanded by remember { mutableStateOf(false) }
    // A header-only cell with no end content and no click handler.
    TableCell(
        labelLeft = "SydaTix age restrictions BankID mocking",
    )
    // A tap only expands the dropdown. The menu itself is declared after both rows, not inside
    // this Row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { mockSharableDropDownExpanded = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // toSharableText maps null to "No mocking, use real response", so the unmocked state shows
        // a readable label instead of "null".
        Text(
            text = "Mock sharable: ${mockSharableValue.toSharableText()}",
            color = LocalColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )
        Icon(
            Icons.Default.ArrowDropDown,
            contentDescription = null,
            tint = LocalColors.current.contentPrimary
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { mockAgeErrorDropDownExpanded = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = "Mock age check error: ${mockAgeCheckError.toAgeCheckErrorText()}",
            color = LocalColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )
        Icon(
            Icons.Default.ArrowDropDown,
            contentDescription = null,
            tint = LocalColors.current.contentPrimary
        )
    }

    // The minimum age input is shown only while the age check error is mocked. The validator
    // accepts only text that toIntOrNull parses, so the toInt call in onValidated cannot throw for
    // accepted input. Example: "18" gives 18, "18.5" is rejected even though the decimal keyboard
    // allows the point, and "-3" passes as -3.
    if (mockAgeCheckError) {
        TableCell(
            labelLeft = "Minimum age",
            endContent = TableCell.EndContent.InputField(
                keyboardType = KeyboardType.Decimal,
                initialText = mockAgeCheckErrorMinAge.toString(),
                validator = { it.toIntOrNull() != null },
                onValidated = { onMockSydatixAgeCheckErrorMinAgeChanged(it.toInt()) },
            )
        )
    }

    DropdownMenu(
        expanded = mockSharableDropDownExpanded,
        onDismissRequest = { mockSharableDropDownExpanded = false },
        modifier = Modifier.background(LocalColors.current.backgroundPrimary),
    ) {
        // Options are listed in the order no mocking, false, true. Equality with null makes "No
        // mocking" the bold entry when the current value is null.
        arrayOf(null, false, true).forEach { option ->
            DropdownMenuItem(
                onClick = {
                    onMockSydatixSharableValueChanged(option)
                    mockSharableDropDownExpanded = false
                },
            ) {
                Text(
                    text = option.toSharableText(),
                    fontWeight = if (option == mockSharableValue) FontWeight.Bold else null,
                )
            }
        }
    }

    DropdownMenu(
        expanded = mockAgeErrorDropDownExpanded,
        onDismissRequest = { mockAgeErrorDropDownExpanded = false },
        modifier = Modifier.background(LocalColors.current.backgroundPrimary),
    ) {
        // Only two options, because this mock is a plain Boolean and false already means use the
        // real response.
        arrayOf(false, true).forEach { option ->
            DropdownMenuItem(
                onClick = {
                    onMockSydatixAgeCheckErrorChanged(option)
                    mockAgeErrorDropDownExpanded = false
                },
            ) {
                Text(
                    text = option.toAgeCheckErrorText(),
                    fontWeight = if (option == mockAgeCheckError) FontWeight.Bold else null,
                )
            }
        }
    }
}

/**
 * A tappable row showing the current QR error correction level. Tapping it opens a menu of every
 * level, and picking one emits a copy of the settings with only the level changed, so enabled is
 * kept. The parameter showQrCodeDropDown is the shared dialog flag from the screen, toggled by the
 * info icon, not the menu's expansion.
 */
@Composable
private fun BrandedQrCodeErrorCorrectionLevelDropDown(
    state: TrackingState,
    onBrandedQrCodeDevSettingChanged: (Preferences.BrandedQrCodeDevSettings) -> Unit,
    showQrCodeDropDown: MutableState<Boolean>
) {
    // Menu expansion is local to this instance. With two placements on screen, each opens
    // independently.
    var qrCodeDropDownExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { qrCodeDropDownExpanded = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The info icon toggles the shared dialog flag rather than setting it, so a second tap
        // while the flag is true sets it back to false.
        ZendeNoIconButton(
            painter = painterResource(id = R.drawable.ic_info_circle_small),
            contentDescription = null,
            tint = LocalColors.current.buttonPrimary,
            onClick = { showQrCodeDropDown.value = !showQrCodeDropDown.value },
        )
        Spacer(16.dp)
        // trimIndent drops the blank last line and the common 24-space indent. The text therefore
        // becomes "Error correction level : " then a newline and the level name. Example: level M
        // shows as two lines, the label and "M". weight(1f) pushes the arrow icon to the row's
        // end.
        Text(
            text = """
                        Error correction level : 
                        ${state.brandedQrCodeDevSettings.errorCorrectionLevel}
                     """.trimIndent(),
            modifier = Modifier.weight(1f),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )

        Icon(
            Icons.Default.ArrowDropDown,
            contentDescription = null,
            tint = LocalColors.current.contentPrimary
        )
    }

    DropdownMenu(
        expanded = qrCodeDropDownExpanded,
        onDismissRequest = { qrCodeDropDownExpanded = false },
        modifier = Modifier.background(LocalColors.current.backgroundPrimary),
    ) {
        // Every ErrorCorrectionLevel value is offered in declaration order; the one equal to the
        // current level is bold.
        Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel.values()
            .forEach { correctionLevel ->
                DropdownMenuItem(
                    onClick = {
                        onBrandedQrCodeDevSettingChanged(
                            state.brandedQrCodeDevSettings.copy(
                                errorCorrectionLevel = correctionLevel
                            )
                        )
                        qrCodeDropDownExpanded = false
                    },
                ) {
                    Text(
                        text = correctionLevel.name,
                        fontWeight = if (correctionLevel == state.brandedQrCodeDevSettings.errorCorrectionLevel) {
                            FontWeight.Bold
                        } else {
                            null
                        },
                    )
                }
            }
    }
}

/**
 * Each flag drives its own dialog independently, so more than one can be composed at once if
 * several flags are true. Each Close button sets only its own flag back to false.
 */
@Composable
private fun Dialogs(
    showModes: MutableState<Boolean>,
    showSimulationDialog: MutableState<Boolean>,
    showQrCodeErrorCorrectionLevelDialog: MutableState<Boolean>,
) {
    if (showModes.value) {
        ZendeNoDialog(
            modifier = Modifier.fillMaxWidth(),
            title = "SydaTix Simulation modes",
            message = " This drop down menu allows us to change how we want to simulate the sydatix flow\n                " +
                "\n Mode None means no simulation and everything is kept the same\n              " +
                "\n Mode TotalSimulation requires no data and is for debugging UI/UX\n  " +
                "Launched from the Simulate SydaTix Cell.\n                 \n Mode SimulateHardwareWithFakeData " +
                "used for debugging the \n sydatix-app communication. Launched from the Simulate SydaTix Cell" +
                "\n\n Mode SimulateHardwareWithRealData is half-simulated.\n  You can enter this mode of simulation" +
                " from the Tracking tab and behaves \n  as a real sydatix.",
            buttons = listOf(
                DialogButton(
                    text = "Close",
                    onClick = { showModes.value = false },
                ),
            ),
        )
    }

    if (showSimulationDialog.value) {
        ZendeNoDialog(
            modifier = Modifier.fillMaxWidth(),
            title = "Simulate SydaTix",
            message = "Launches a simulation of a sydatix, which means that we don't require an Item-Id,\n" +
                " reservation, or credentials.\n           \n" +
                "Simulating SydaTix flow can be done in two ways:\n" +
                "The first way is for UI and UX debugging - choose TotalSimulation\n" +
                "The other way is for simulating a physical SydaTix, intended for usage when\n" +
                "one wants to debug sydatix-app intra-communication - choose SimulateHardwareWithFakeData",
            buttons = listOf(
                DialogButton(
                    text = "Close",
                    onClick = { showSimulationDialog.value = false },
                ),
            ),
        )
    }

    // This text explains the four error correction levels offered by the QR dropdown above.
    if (showQrCodeErrorCorrectionLevelDialog.value) {
        ZendeNoDialog(
            modifier = Modifier.fillMaxWidth(),
            title = "Error correction for branded QR code",
            message = " Error correction comes in low, medium, quartile and high, this affects\n " +
                "how much of the QR code can be covered while still being readable by qr code\n scanners.\n" +
                " Level L (Low)\t7% of data bytes can be restored.\n" +
                " Level M (Medium) 15% of data bytes can be restored.\n" +
                " Level Q (Quartile) 25% of data bytes can be restored.\n" +
                " Level H (High) 30% of data bytes can be restored.\n" +
                " Default error correction is medium.",
            buttons = listOf(
                DialogButton(
                    text = "Close",
                    onClick = { showQrCodeErrorCorrectionLevelDialog.value = false },
                ),
            ),
        )
    }
}

/**
 * A cell with two tap targets. The leading info icon toggles the passed dialog flag. A tap on the
 * rest of the cell sends the current sydaTixMockData to openNewSimulateSydatixFlow.
 */
@Composable
private fun LaunchNewSydaTixSimulationTableCell(
    modesDialogShown: MutableState<Boolean>,
    openNewSimulateSydatixFlow: (TrackingState.SydaTixMockData) -> Unit,
    state: TrackingState
) {
    TableCell(
        labelLeft = "Simulate Sydatix (new)",
        content =
        TableCell.StartContent.IconButton(
            iconRes = R.drawable.ic_info_circle_small,
            iconTint = LocalColors.current.contentAccent,
            onClick = { modesDialogShown.value = !modesDialogShown.value },
            contentDescription = null,
            modifier = Modifier,
        ),
        endContent = TableCell.EndContent.Icon(
            iconRes = R.drawable.ic_chevron_small_right,
            iconTint = LocalColors.current.contentAccent,
            contentDescription = null,
        ),
        onClick = { openNewSimulateSydatixFlow(state.sydaTixMockData) }
    )
}

/**
 * Laid out the same as the "(new)" cell, but the cell tap calls openSimulateSydatixFlow with the
 * current mock data.
 */
@Composable
private fun LaunchSydaTixSimulationTableCell(
    simulateDialogShown: MutableState<Boolean>,
    openSimulateSydatixFlow: (TrackingState.SydaTixMockData) -> Unit,
    state: TrackingState
) {
    TableCell(
        labelLeft = "Simulate Sydatix",
        content =
        TableCell.StartContent.IconButton(
            iconRes = R.drawable.ic_info_circle_small,
            iconTint = LocalColors.current.contentAccent,
            onClick = { simulateDialogShown.value = !simulateDialogShown.value },
            contentDescription = null,
            modifier = Modifier,
        ),
        endContent = TableCell.EndContent.Icon(
            iconRes = R.drawable.ic_chevron_small_right,
            iconTint = LocalColors.current.contentAccent,
            contentDescription = null,
        ),
        onClick = { openSimulateSydatixFlow(state.sydaTixMockData) }
    )
}

/**
 * A collapsible editor for LocalJalleVanSendReturnConfig. Each field renders one value as text. On
 * validation it emits a copy of the config with that single field replaced. List fields are joined
 * and split on a bare comma, with no trimming: "SE, NO" becomes ["SE", " NO"] and "SE," becomes
 * ["SE", ""].
 */
@Composable
private fun JalleVanSendReturnConfigSection(
    state: TrackingState,
    onChange: (Preferences.LocalJalleVanSendReturnConfig) -> Unit
) {
    val sectionTitle = "Current JalleVanSendReturn Config"
    // Starts collapsed on first composition and keeps its state while this call stays in the
    // composition.
    val isExpanded = remember { mutableStateOf(false) }

    ExpandableSection(
        title = sectionTitle,
        expanded = isExpanded.value,
        onToggleClick = { isExpanded.value = !isExpanded.value }
    ) {
        // Each onValidated builds from this snapshot of the config, so an edit is based on the
        // state as of the last recomposition.
        val config = state.localJalleVanSendReturnConfig
        // The validator uses toIntOrNull, so only text within Int range reaches toLong. Example:
        // "30" is stored as 30L, while a value too large for Int is rejected.
        TableCell(
            labelLeft = "Booking Request TTL Minutes",
            endContent = TableCell.EndContent.InputField(
                keyboardType = KeyboardType.Decimal,
                initialText = config.bookingRequestTTLMinutes.toString(),
                validator = { it.toIntOrNull() != null },
                onValidated = { onChange(config.copy(bookingRequestTTLMinutes = it.toLong())) },
            )
        )
        // KeyboardCapitalization.Characters only asks the keyboard for capitals; the entered text
        // is split and stored as typed.
        TableCell(
            labelLeft = "ISO country codes return",
            endContent = TableCell.EndContent.InputField(
                keyboardType = KeyboardType.Text,
                initialText = config.returnCountries.joinToString(","),
                validator = { it.isNotBlank() },
                onValidated = { onChange(config.copy(returnCountries = it.split(","))) },
                keyboardCapitalization = KeyboardCapitalization.Characters,
            )
        )

        TableCell(
            labelLeft = "ISO country codes send",
            endContent = TableCell.EndContent.InputField(
                keyboardType = KeyboardType.Text,
                initialText = config.sendCountries.joinToString(","),
                validator = { it.isNotBlank() },
                onValidated = { onChange(config.copy(sendCountries = it.split(","))) },
                keyboardCapitalization = KeyboardCapitalization.Characters,
            )
        )

        TableCell(
            labelLeft = "Local reservation expiration time minutes",
            endContent = TableCell.EndContent.InputField(
                keyboardType = KeyboardType.Decimal,
                initialText = config.reservationExpiryMinutes.toString(),
                validator = { it.toIntOrNull() != null },
                onValidated = { onChange(config.copy(reservationExpiryMinutes = it.toLong())) },
            )
        )

        // The displayed list merges the FI, DK and SE codes, but an edit writes only
        // eligibleServiceCodesSEV3. Example: FI=[A], DK=[A], SE=[B] shows "A,B". Entering "C" sets
        // SE=[C] and the field then shows "A,C".
        TableCell(
            labelLeft = "Eligible service codes",
            endContent = TableCell.EndContent.InputField(
                keyboardType = KeyboardType.Text,
                initialText = config.eligibleServiceCodes.joinToString(","),
                validator = { it.isNotBlank() },
                onValidated = { onChange(config.copy(eligibleServiceCodesSEV3 = it.split(","))) },
            )
        )

        // Entries that are not integers are dropped by mapNotNull, and only the SE list is
        // written. Example: "12,x,7" stores [12, 7]. "x" passes the non-blank check and stores an
        // empty list.
        TableCell(
            labelLeft = "Service point type Ids",
            endContent = TableCell.EndContent.InputField(
                keyboardType = KeyboardType.Ascii,
                initialText = config.servicePointTypeIds.joinToString(","),
                validator = { it.isNotBlank() },
                onValidated = { onChange(config.copy(servicePointTypeIdsSE = it.split(",").mapNotNull(String::toIntOrNull))) },
            )
        )

        // Same pattern as the eligible codes: the DK, FI and SE lists are shown merged, and only
        // the SEV3 list is replaced on edit.
        TableCell(
            labelLeft = "Ineligible additional service codes V2",
            endContent = TableCell.EndContent.InputField(
                keyboardType = KeyboardType.Text,
                initialText = config.ineligibleAdditionalServiceCodes.joinToString(","),
                validator = { it.isNotBlank() },
                onValidated = { onChange(config.copy(ineligibleAdditionalServiceCodesSEV3 = it.split(","))) },
                keyboardCapitalization = KeyboardCapitalization.Characters,
            )
        )

        // Parsed like the other minute fields: Int-range text is stored as a Long.
        TableCell(
            labelLeft = "One time extension minutes",
            endContent = TableCell.EndContent.InputField(
                keyboardType = KeyboardType.Decimal,
                initialText = config.oneTimeExtensionTimeMinutes.toString(),
                validator = { it.toIntOrNull() != null },
                onValidated = { onChange(config.copy(oneTimeExtensionTimeMinutes = it.toLong())) },
            )
        )
    }
}

/**
 * Two dropdowns choose the mocked SydaTix type and mode. Options come from the label-to-value maps
 * in state, and the entry whose value equals the current mock data is shown bold. Picking an entry
 * sends its value and closes the menu. The summary rows print the current values with their
 * default string form.
 */
@Composable
private fun SetMockDataForSydaTix(
    state: TrackingState,
    sydaTixTypeSelected: (SydaTixType) -> Unit,
    sydaTixModeSelected: (SydaTixMode) -> Unit
) {
    var chooseSydaTixModeDropDownShown by remember { mutableStateOf(false) }
    var chooseSydaTixTypeDropDownShown by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { chooseSydaTixTypeDropDownShown = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = "SydaTix Type : ${state.sydaTixMockData.sydaTixType}",
            color = LocalColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )
        Icon(
            Icons.Default.ArrowDropDown,
            contentDescription = null,
            tint = LocalColors.current.contentPrimary
        )
    }
    DropdownMenu(
        expanded = chooseSydaTixTypeDropDownShown,
        onDismissRequest = { chooseSydaTixTypeDropDownShown = false },
        modifier = Modifier.background(LocalColors.current.backgroundPrimary),
    ) {
        // Map keys are the visible labels and values are what gets sent, so the order of entries
        // is the map's own iteration order.
        state.sydaTixTypeMap.forEach { entry ->
            DropdownMenuItem(
                onClick = {
                    sydaTixTypeSelected(entry.value)
                    chooseSydaTixTypeDropDownShown = false
                }
            ) {
                Text(
                    text = entry.key,
                    fontWeight = if (entry.value == state.sydaTixMockData.sydaTixType) FontWeight.Bold else null,
                )
            }
        }
    }

    Divider()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { chooseSydaTixModeDropDownShown = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Text(
            text = "SydaTix mode : ${state.sydaTixMockData.sydaTixMode}",
            color = LocalColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )
        Icon(
            Icons.Default.ArrowDropDown,
            contentDescription = null,
            tint = LocalColors.current.contentPrimary
        )
    }
    DropdownMenu(
        expanded = chooseSydaTixModeDropDownShown,
        onDismissRequest = { chooseSydaTixModeDropDownShown = false },
        modifier = Modifier.background(LocalColors.current.backgroundPrimary),
    ) {
        // Same pattern as the type menu, backed by sydaTixModeMap and compared against
        // sydaTixMode.
        state.sydaTixModeMap.forEach { entry ->
            DropdownMenuItem(
                onClick = {
                    sydaTixModeSelected(entry.value)
                    chooseSydaTixModeDropDownShown = false
                }
            ) {
                Text(
                    text = entry.key,
                    fontWeight = if (entry.value == state.sydaTixMockData.sydaTixMode) FontWeight.Bold else null,
                )
            }
        }
    }
}

/**
 * These three properties concatenate per-country lists, and toSet removes duplicates while keeping
 * first-seen order. Example: DK=[A,B], FI=[B], SE=[C] gives [A,B,C]. The order of countries
 * differs between the properties, which changes the order shown.
 */
private val Preferences.LocalJalleVanSendReturnConfig.ineligibleAdditionalServiceCodes get() = (ineligibleAdditionalServiceCodesDKV3 + ineligibleAdditionalServiceCodesFIV3 + ineligibleAdditionalServiceCodesSEV3).toSet().toList()
private val Preferences.LocalJalleVanSendReturnConfig.eligibleServiceCodes get() = (eligibleServiceCodesFIV3 + eligibleServiceCodesDKV3 + eligibleServiceCodesSEV3).toSet().toList()
private val Preferences.LocalJalleVanSendReturnConfig.servicePointTypeIds get() = (servicePointTypeIdsDK + servicePointTypeIdsFI + servicePointTypeIdsSE).toSet().toList()

/**
 * false means no mocking, not "no error", because the screen only forces the error when the flag
 * is true.
 */
private fun Boolean.toAgeCheckErrorText(): String = when (this) {
    true -> "True, force age check error"
    false -> "No mocking, use real response"
}

/**
 * The three cases match the three options in the sharable dropdown, with null shown as the
 * unmocked state.
 */
private fun Boolean?.toSharableText(): String = when (this) {
    true -> "True, force to sharable"
    false -> "False, force to not sharable"
    null -> "No mocking, use real response"
}

/**
 * Builds a TrackingState with only sydaTixMockData given, so every other field uses
 * TrackingState's defaults. shouldMock is false, so the preview hides the SydaTix pickers and
 * simulation cells. Every callback is a no-op, so the preview cannot change state.
 */
@Preview
@Composable
private fun DebugMenuTrackingPreview() {
    DebugMenuTracking(
        TrackingState(
            sydaTixMockData = TrackingState.SydaTixMockData(
                SydaTixType.MyBox,
                SydaTixMode.DropOffReturn, shouldMock = false
            ),
        ),
        onBack = {},
        onGlobalEmptyStateToggled = {},
        onForcePickedUpParcelToggled = {},
        onSortShipmentsToggled = {},
        openJalleVanReturnDevOptions = {},
        openNewSimulateSydatixFlow = {},
        sydaTixTypeSelected = {},
        sydaTixModeSelected = {},
        openSimulateSydatixFlow = {},
        setSydaTixMocked = {},
        onLukImagesClicked = {},
        onOverrideJalleVanSendReturnConfig = {
        },
        onUpdateLocalJalleVanSendReturnConfig = {
        },
        onUpdateMockedIdentificationLevel = {
        },
        onSysaLorDebugInfoToggled = {},
        onBrandedQrCodeDevSettingChanged = {},
        onMockSydatixSharableValueChanged = {},
        onMockSydatixAgeCheckErrorChanged = {},
        onMockSydatixAgeCheckErrorMinAgeChanged = {},
        onShouldMockALQReferenceChanged = {},
        onMockedALQReferenceChanged = {},
    )
}
