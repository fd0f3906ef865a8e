/*
 * Renders a debug screen of switches, drop-downs and text fields that display tracking-related
 * developer settings and report every edit through callbacks. All persistent values arrive in
 * TrackingState, and the screen does not change them itself. A switch or label therefore moves
 * only after the caller stores the new value and recomposes with a new state. The only state kept
 * here is UI-local: remembered flags for open menus, expanded sections and three info dialogs. The
 * dialog flags are created in DebugMenuTracking, handed to the rows whose info icons flip them,
 * and read by Dialogs, which is composed after the scaffold.
 */
package boxsettings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import app.debugmenu.DebugMenuButton
import designsystem.AppTypography
import designsystem.ClickableIcon
import app.ui.compose.DialogButton
import app.ui.compose.ExpandableSection
import designsystem.HorizontalSpacer
import designsystem.LeadingContent
import designsystem.LocalAppColors
import designsystem.PostNordDialog
import app.ui.compose.ZendeNoScaffold
import designsystem.PostNordTopBar
import app.ui.compose.TableCell
import designsystem.TrailingContent
import designsystem.VerticalSpacer
import designsystem.toTextStyle
import app.preferences.Preferences

/**
 * Top-level screen, stateless with respect to settings. Each parameter after onBack is a callback
 * the caller must handle by updating its stored value and emitting a new TrackingState. The toggle
 * callbacks carry no value, so the caller decides the new value, usually by negating the current
 * one. The value-carrying callbacks receive the full replacement value or object built from the
 * current state.
 */
@Composable
fun DebugMenuTracking(
    state: TrackingState,
    onBack: () -> Unit,
    onForcePickedUpParcelToggled: () -> Unit,
    onSortShipmentsToggled: () -> Unit,
    openJalleVanReturnDevOptions: () -> Unit,
    sydaTixTypeSelected: (String) -> Unit,
    sydaTixModeSelected: (String) -> Unit,
    openSimulateSydatixFlow: (SydaTixMockingInfo) -> Unit,
    setSydaTixMocked: () -> Unit,
    onLukImagesClicked: () -> Unit,
    onOverrideJalleVanSendReturnConfig: () -> Unit,
    onUpdateLocalJalleVanSendReturnConfig: (Preferences.LocalJalleVanSendReturnConfig) -> Unit,
    onUpdateMockedIdentificationLevel: (Preferences.IdentificationLevel?) -> Unit,
    onSysaLorDebugInfoToggled: () -> Unit,
    onBrandedQrCodeDevSettingChanged: (Preferences.BrandedQrCodeDevSettings) -> Unit,
    onMockSydatixSharableValueChanged: (Boolean?) -> Unit,
    onMockSydatixAgeCheckErrorChanged: (Boolean) -> Unit,
    onMockSydatixAgeCheckErrorMinAgeChanged: (Int) -> Unit,
    onShouldMockALQReferenceChanged: () -> Unit,
    onMockedALQReferenceChanged: (String) -> Unit,
    onMockNorwaySIMToggled: () -> Unit,
) {
    // These dialog flags are remembered here, not inside the rows, so the same MutableState
    // instances reach both the rows that set them and Dialogs. A child writing .value recomposes
    // Dialogs.
    val showSimulationModesInfo = remember { mutableStateOf(false) }
    val showSimulateSydaTixInfo = remember { mutableStateOf(false) }
    val showErrorCorrectionInfo = remember { mutableStateOf(false) }

    // Scaffold with a top bar whose back icon calls onBack. The body is one Column in a fixed
    // order that matches the order of the rows below.
    ZendeNoScaffold(
        topBar = {
            PostNordTopBar(
                modifier = Modifier.statusBarsPadding(),
                title = "Tracking",
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // A null contentDescription gives the back icon no accessibility label.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        content = {
            Column {
                // The click lambda below captures this value, so a tap sends the negation of what
                // was drawn. For example, isEnabled false sends copy(isEnabled = true), keeping
                // the current errorCorrectionLevel untouched.
                val useNewBrandedQrCode = state.brandedQrCodeDevSettings.isEnabled
                TableCell(
                    text = "Use new branded QR code",
                    trailingContent = TrailingContent.Switch(useNewBrandedQrCode, true),
                    onClick = {
                        onBrandedQrCodeDevSettingChanged(
                            state.brandedQrCodeDevSettings.copy(isEnabled = !useNewBrandedQrCode)
                        )
                    },
                )
                // The error correction picker is composed only while the branded code is enabled.
                // Turning the switch off removes it, and its remembered expanded flag is lost with
                // it.
                if (useNewBrandedQrCode) {
                    BrandedQrCodeErrorCorrectionLevelDropDown(
                        state = state,
                        onBrandedQrCodeDevSettingChanged = onBrandedQrCodeDevSettingChanged,
                        showInfo = showErrorCorrectionInfo,
                    )
                }

                VerticalSpacer(16.dp)
                // The switch only mirrors state.isMockAlqReferenceEnabled. The tap forwards to the
                // caller, and nothing flips until the state comes back changed.
                TableCell(
                    text = "Mock ALQ reference",
                    trailingContent = TrailingContent.Switch(state.isMockAlqReferenceEnabled, true),
                    onClick = onShouldMockALQReferenceChanged,
                )

                VerticalSpacer(16.dp)
                TableCell(
                    text = "Mock Norway SIM",
                    trailingContent = TrailingContent.Switch(state.isMockNorwaySimCardEnabled, true),
                    onClick = onMockNorwaySIMToggled,
                )

                // The reference field appears only while the ALQ mock is on. Every keystroke is
                // forwarded unchanged, and the field's value is read back from
                // state.mockedAlqReference.
                if (state.isMockAlqReferenceEnabled) {
                    // onClick is an empty lambda, so tapping the row outside the field does
                    // nothing. Editing happens in the trailing text field.
                    TableCell(
                        text = "Mocked ALQ Reference String",
                        trailingContent = TrailingContent.TextField(
                            keyboardType = KeyboardType.Text,
                            value = state.mockedAlqReference,
                            onValueChange = { input ->
                                onMockedALQReferenceChanged(input)
                            },
                        ),
                        onClick = {},
                    )
                }

                VerticalSpacer(16.dp)
                // Same pattern as the other switches: the displayed value comes from state, and
                // the tap only notifies the caller.
                TableCell(
                    text = "Force has picked up parcel",
                    trailingContent = TrailingContent.Switch(state.isForcingHasPickedUpParcelToTrue, true),
                    onClick = onForcePickedUpParcelToggled,
                )

                VerticalSpacer(16.dp)
                // Shows and toggles whether shipments are listed in descending shipmentId order.
                // The sorting itself is done by whoever reads the setting.
                TableCell(
                    text = "Sort shipments in descending order of shipmentId",
                    trailingContent = TrailingContent.Switch(state.isSortingShipmentsInDescendingOrderByShipId, true),
                    onClick = onSortShipmentsToggled,
                )

                VerticalSpacer(16.dp)
                // Plain action button; the caller handles the navigation.
                DebugMenuButton(
                    text = "Open LUK images",
                    onClick = onLukImagesClicked
                )

                VerticalSpacer(16.dp)
                // Navigation row. The chevron is decoration with a null description, and the whole
                // row calls openJalleVanReturnDevOptions.
                TableCell(
                    text = "Open jallevan send return dev options",
                    trailingContent = TrailingContent.Icon(
                        R.drawable.ic_chevron_small_right,
                        LocalAppColors.current.accent,
                        null,
                    ),
                    onClick = openJalleVanReturnDevOptions,
                )

                VerticalSpacer(16.dp)
                // The switch reads isOverridingJalleVanSendReturnConfig. The wrapping lambda just
                // calls the callback with no arguments.
                TableCell(
                    text = "Override parcelboxsendreturn config",
                    trailingContent = TrailingContent.Switch(state.isOverridingJalleVanSendReturnConfig, true),
                    onClick = { onOverrideJalleVanSendReturnConfig() },
                )

                // Collapsible editor for the local send-return config, collapsed on first
                // composition. Its fields write through onUpdateLocalJalleVanSendReturnConfig
                // regardless of the override switch above.
                JalleVanSendReturnConfigSection(
                    state = state,
                    onUpdateLocalJalleVanSendReturnConfig = onUpdateLocalJalleVanSendReturnConfig
                )
                // Second call site of the same picker under the config section. Each call site has
                // its own remembered expanded flag, and both share showErrorCorrectionInfo.
                if (useNewBrandedQrCode) {
                    BrandedQrCodeErrorCorrectionLevelDropDown(
                        state = state,
                        onBrandedQrCodeDevSettingChanged = onBrandedQrCodeDevSettingChanged,
                        showInfo = showErrorCorrectionInfo,
                    )
                }

                // The age restriction mocks are passed as plain values plus callbacks, so
                // AgeRestrictions holds only its own menu-open flags.
                VerticalSpacer()
                AgeRestrictions(
                    sharable = state.mockedSydaTixSharable,
                    ageCheckError = state.mockedSydaTixAgeCheckError,
                    minAge = state.mockedSydaTixAgeCheckErrorMinAge,
                    onSharableChanged = onMockSydatixSharableValueChanged,
                    onAgeCheckErrorChanged = onMockSydatixAgeCheckErrorChanged,
                    onMinAgeChanged = onMockSydatixAgeCheckErrorMinAgeChanged,
                )

                VerticalSpacer()
                // Master switch for sydatix mocking. Its value also gates the block below.
                TableCell(
                    text = "Mock sydatix",
                    trailingContent = TrailingContent.Switch(state.sydaTixMockingInfo.isMocked, true),
                    onClick = setSydaTixMocked,
                )
                // The type and mode menus and the simulation entry exist only while the sydatix is
                // mocked.
                if (state.sydaTixMockingInfo.isMocked) {
                    // Type and mode pickers report map keys through the two selection callbacks.
                    SetMockDataForSydaTix(
                        state = state,
                        sydaTixTypeSelected = sydaTixTypeSelected,
                        sydaTixModeSelected = sydaTixModeSelected,
                    )
                    // Receives the shared info flag so its leading icon can open the "Simulate
                    // SydaTix" dialog.
                    LaunchSydaTixSimulationTableCell(
                        showInfo = showSimulateSydaTixInfo,
                        openSimulateSydatixFlow = openSimulateSydatixFlow,
                        state = state
                    )
                }

                VerticalSpacer()
                // Declared inside the Column lambda, so this expanded flag lives as long as this
                // screen stays composed and starts collapsed each time it is re-entered.
                var forceMockIdentificationExpanded by remember { mutableStateOf(false) }
                ExpandableSection(
                    title = "Force mock identification level",
                    expanded = forceMockIdentificationExpanded,
                    onToggle = {
                        forceMockIdentificationExpanded = !forceMockIdentificationExpanded
                    }
                ) {
                    // Passes the current forced level. Null means no level is forced, and every
                    // switch in the section shows off.
                    ForceMockIdentificationLevelStatus(
                        onUpdateMockedIdentificationLevel,
                        state.testIdentificationLevel
                    )
                }

                VerticalSpacer()
                // Toggle for showing extra debug info on collect code items. The value comes from
                // isSysaLorItemDebugInfoEnabled.
                TableCell(
                    text = "Display collect code item debug info",
                    trailingContent = TrailingContent.Switch(state.isSysaLorItemDebugInfoEnabled, true),
                    onClick = onSysaLorDebugInfoToggled,
                )
            }
        },
    )
    // Composed after the scaffold and outside its content, so the dialogs depend only on the three
    // flags and not on anything inside the Column.
    Dialogs(
        showSimulationModesInfo = showSimulationModesInfo,
        showSimulateSydaTixInfo = showSimulateSydaTixInfo,
        showErrorCorrectionInfo = showErrorCorrectionInfo
    )
}

/**
 * Shows up to three info dialogs, each while its flag is true. Each dialog's only button sets its
 * own flag back to false, which removes it on the next recomposition.
 */
@Composable
private fun Dialogs(
    showSimulationModesInfo: MutableState<Boolean>,
    showSimulateSydaTixInfo: MutableState<Boolean>,
    showErrorCorrectionInfo: MutableState<Boolean>
) {
    // The message literal includes its own spaces and line breaks, and they are shown as written.
    if (showSimulationModesInfo.value) {
        PostNordDialog(
            modifier = Modifier.fillMaxWidth(),
            title = "SydaTix Simulation modes",
            message = " This drop down menu allows us to change how we want to simulate the sydatix flow\n                \n Mode None means no simulation and everything is kept the same\n              \n Mode TotalSimulation requires no data and is for debugging UI/UX\n  Launched from the Simulate SydaTix Cell.\n                 \n Mode SimulateHardwareWithFakeData used for debugging the \n sydatix-app communication. Launched from the Simulate SydaTix Cell\n\n Mode SimulateHardwareWithRealData is half-simulated.\n  You can enter this mode of simulation from the Tracking tab and behaves \n  as a real sydatix.",
            buttons = listOf(
                DialogButton(
                    text = "Close",
                    onClick = { showSimulationModesInfo.value = false }
                )
            )
        )
    }
    // Opened by the leading info icon of LaunchSydaTixSimulationTableCell. The icon toggles the
    // flag, so a second tap would also close it.
    if (showSimulateSydaTixInfo.value) {
        PostNordDialog(
            modifier = Modifier.fillMaxWidth(),
            title = "Simulate SydaTix",
            message = "Launches a simulation of a sydatix, which means that we don't require an Item-Id,\n reservation, or credentials.\n           \nSimulating SydaTix flow can be done in two ways:\nThe first way is for UI and UX debugging - choose TotalSimulation\nThe other way is for simulating a physical SydaTix, intended for usage when\none wants to debug sydatix-app intra-communication - choose SimulateHardwareWithFakeData",
            buttons = listOf(
                DialogButton(
                    text = "Close",
                    onClick = { showSimulateSydaTixInfo.value = false }
                )
            )
        )
    }
    // Opened from the info icon in either copy of the error correction picker.
    if (showErrorCorrectionInfo.value) {
        PostNordDialog(
            modifier = Modifier.fillMaxWidth(),
            title = "Error correction for branded QR code",
            message = " Error correction comes in low, medium, quartile and high, this affects\n how much of the QR code can be covered while still being readable by qr code\n scanners.\n Level L (Low)\t7% of data bytes can be restored.\n Level M (Medium) 15% of data bytes can be restored.\n Level Q (Quartile) 25% of data bytes can be restored.\n Level H (High) 30% of data bytes can be restored.\n Default error correction is medium.",
            buttons = listOf(
                DialogButton(
                    text = "Close",
                    onClick = { showErrorCorrectionInfo.value = false }
                )
            )
        )
    }
}

/**
 * Row that shows the current error correction level and opens a menu listing every level. Choosing
 * one sends a copy of brandedQrCodeDevSettings with only errorCorrectionLevel replaced.
 */
@Composable
private fun BrandedQrCodeErrorCorrectionLevelDropDown(
    state: TrackingState,
    onBrandedQrCodeDevSettingChanged: (Preferences.BrandedQrCodeDevSettings) -> Unit,
    showInfo: MutableState<Boolean>,
) {
    // Local to this call site, and it starts closed.
    val expanded = remember { mutableStateOf(false) }
    // clickable comes before padding, so the 16.dp padding is part of the tap area and a tap
    // anywhere on the row opens the menu.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { expanded.value = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The info icon has its own click handler that toggles the shared flag instead of opening
        // the menu.
        ClickableIcon(
            painter = painterResource(id = R.drawable.ic_info_circle_small),
            contentDescription = null,
            tint = LocalAppColors.current.iconSecondary,
            onClick = { showInfo.value = !showInfo.value },
        )
        HorizontalSpacer(16.dp)
        // trimIndent drops the blank first and last lines and the 15 leading spaces common to the
        // other two. A level whose string form is "M" gives "Error correction level : " and "M" on
        // a second line. weight(1f) pushes the arrow icon to the end.
        Text(
            text = (
                "\n               Error correction level : \n               " +
                    state.brandedQrCodeDevSettings.errorCorrectionLevel +
                    "\n            "
                ).trimIndent(),
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.textPrimary,
            style = AppTypography.body.toTextStyle(),
        )
        // Decorative arrow with no description.
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            tint = LocalAppColors.current.textPrimary,
        )
    }
    // Visibility is driven only by the local expanded flag. Dismissing it by tapping outside
    // resets the flag without sending anything.
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = Modifier.background(LocalAppColors.current.background),
    ) {
        // Lists the enum constants in declaration order. A tap first closes the menu, then reports
        // a copy that keeps isEnabled.
        Preferences.BrandedQrCodeDevSettings.ErrorCorrectionLevel.values().forEach { level ->
            DropdownMenuItem(
                onClick = {
                    expanded.value = false
                    onBrandedQrCodeDevSettingChanged(
                        state.brandedQrCodeDevSettings.copy(errorCorrectionLevel = level)
                    )
                }
            ) {
                // The entry equal to the stored level is bold, so exactly one item is marked.
                Text(
                    text = level.name,
                    fontWeight = if (level == state.brandedQrCodeDevSettings.errorCorrectionLevel) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    },
                )
            }
        }
    }
}

/**
 * Two independent pickers, for sydatix type and mode, each with its own remembered open flag. Both
 * lists come from maps in TrackingState. An item shows the map value as its label and reports the
 * map key.
 */
@Composable
private fun SetMockDataForSydaTix(
    state: TrackingState,
    sydaTixTypeSelected: (String) -> Unit,
    sydaTixModeSelected: (String) -> Unit,
) {
    val modeMenuExpanded = remember { mutableStateOf(false) }
    val typeMenuExpanded = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { typeMenuExpanded.value = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The header prints sydaTixMockingInfo.sydaTixType as stored, without looking it up in
        // sydaTixTypes. It can therefore differ from the label shown in the menu.
        Text(
            text = "SydaTix Type : " + state.sydaTixMockingInfo.sydaTixType,
            color = LocalAppColors.current.textPrimary,
            style = AppTypography.body.toTextStyle(),
        )
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            tint = LocalAppColors.current.textPrimary,
        )
    }
    DropdownMenu(
        expanded = typeMenuExpanded.value,
        onDismissRequest = { typeMenuExpanded.value = false },
        modifier = Modifier.background(LocalAppColors.current.background),
    ) {
        // Iterates the map's entries in its own iteration order. A pair with key "k" and value
        // "Label" shows "Label" and calls sydaTixTypeSelected("k").
        for (entry in state.sydaTixTypes) {
            DropdownMenuItem(
                onClick = {
                    typeMenuExpanded.value = false
                    sydaTixTypeSelected(entry.key)
                }
            ) {
                Text(text = entry.value)
            }
        }
    }

    // Default spacing separates the type picker from the mode picker.
    VerticalSpacer()

    // Same layout as the type row, but it opens the mode menu.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { modeMenuExpanded.value = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "SydaTix mode : " + state.sydaTixMockingInfo.sydaTixMode,
            color = LocalAppColors.current.textPrimary,
            style = AppTypography.body.toTextStyle(),
        )
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            tint = LocalAppColors.current.textPrimary,
        )
    }
    DropdownMenu(
        expanded = modeMenuExpanded.value,
        onDismissRequest = { modeMenuExpanded.value = false },
        modifier = Modifier.background(LocalAppColors.current.background),
    ) {
        // Same key and label split as the type menu, reporting through sydaTixModeSelected.
        for (entry in state.sydaTixModes) {
            DropdownMenuItem(
                onClick = {
                    modeMenuExpanded.value = false
                    sydaTixModeSelected(entry.key)
                }
            ) {
                Text(text = entry.value)
            }
        }
    }
}

/**
 * One table cell with two tap targets. The leading info icon toggles showInfo, and a tap on the
 * rest of the row passes the current sydaTixMockingInfo to openSimulateSydatixFlow.
 */
@Composable
private fun LaunchSydaTixSimulationTableCell(
    showInfo: MutableState<Boolean>,
    openSimulateSydatixFlow: (SydaTixMockingInfo) -> Unit,
    state: TrackingState,
) {
    // The info icon's lambda is passed positionally in LeadingContent.Icon, so the argument order
    // matters if that signature changes.
    TableCell(
        text = "Simulate Sydatix",
        leadingContent = LeadingContent.Icon(
            R.drawable.ic_info_circle_small,
            LocalAppColors.current.accent,
            { showInfo.value = !showInfo.value },
            null,
            Modifier,
        ),
        trailingContent = TrailingContent.Icon(
            R.drawable.ic_chevron_small_right,
            LocalAppColors.current.accent,
            null,
        ),
        onClick = {
            openSimulateSydatixFlow(state.sydaTixMockingInfo)
        },
    )
}

/**
 * Renders one row per identification level. A switch is on only when its level equals
 * testIdentificationLevel, so at most one is on. Tapping a row always reports that row's level,
 * even the one already selected, so tapping again does not clear it. Clearing happens only through
 * the row that reports null.
 */
@Composable
fun ForceMockIdentificationLevelStatus(
    onMockIdentificationLevelSelected: (Preferences.IdentificationLevel?) -> Unit,
    testIdentificationLevel: Preferences.IdentificationLevel?,
) {
    // values() follows declaration order, so the rows appear in the order the enum lists its
    // levels.
    Preferences.IdentificationLevel.values().forEach {
        TableCell(
            modifier = Modifier.padding(start = 16.dp),
            text = it.name,
            trailingContent = TrailingContent.Switch(it == testIdentificationLevel, true),
            onClick = { onMockIdentificationLevelSelected(it) },
        )
    }
    // The "Clear" row animates in only while a level is forced, and tapping it reports null.
    AnimatedVisibility(visible = testIdentificationLevel != null) {
        TableCell(
            modifier = Modifier.padding(start = 16.dp),
            text = "Mocks enabled",
            trailingContent = TrailingContent.Text("Clear", LocalAppColors.current.accent),
            onClick = { onMockIdentificationLevelSelected(null) },
        )
    }
}

/**
 * Expandable editor for the local send-return config. Each field shows a string built from the
 * current config and, on every edit, sends a copy with the parsed fields replaced. Numeric fields
 * allow digits only. List fields are comma-separated, and some of them fan one edited list out to
 * the three per-country lists.
 */
@Composable
private fun JalleVanSendReturnConfigSection(
    state: TrackingState,
    onUpdateLocalJalleVanSendReturnConfig: (Preferences.LocalJalleVanSendReturnConfig) -> Unit,
) {
    // Remembered per call site and starts collapsed.
    var expanded by remember { mutableStateOf(false) }
    ExpandableSection(
        title = "Current JalleVanSendReturn Config",
        expanded = expanded,
        onToggle = {
            expanded = !expanded
        }
    ) {
        // inputFilter rejects non-digits. toIntOrNull turns an empty field, or digits beyond Int
        // range such as "99999999999", into null, so no update is sent. isError flags only the
        // empty case.
        TableCell(
            text = "Booking Request TTL Minutes",
            trailingContent = TrailingContent.TextField(
                keyboardType = KeyboardType.Number,
                value = state.jalleVanSendReturnConfig.bookingRequestTTLMinutes.toString(),
                inputFilter = { it.all(Char::isDigit) },
                onValueChange = { input ->
                    input.toIntOrNull()?.let {
                        onUpdateLocalJalleVanSendReturnConfig(
                            state.jalleVanSendReturnConfig.copy(bookingRequestTTLMinutes = it)
                        )
                    }
                },
                isError = { it.isEmpty() },
            ),
        )
        // The entry is split on commas, trimmed, and stripped of empty pieces. For example,
        // "SE,,DK," becomes ["SE", "DK"], which then displays as "SE,DK".
        TableCell(
            text = "ISO country codes return",
            trailingContent = TrailingContent.TextField(
                keyboardType = KeyboardType.Text,
                value = state.jalleVanSendReturnConfig.isoCountryCodesReturn.joinToString(","),
                inputFilter = { it.all { char -> char.isLetter() || char == ',' } },
                onValueChange = { input ->
                    onUpdateLocalJalleVanSendReturnConfig(
                        state.jalleVanSendReturnConfig.copy(
                            isoCountryCodesReturn = input.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                        )
                    )
                },
                isError = { it.isBlank() },
                imeAction = ImeAction.Default,
            ),
        )
        // Same parsing as the return codes, written to isoCountryCodesSend.
        TableCell(
            text = "ISO country codes send",
            trailingContent = TrailingContent.TextField(
                keyboardType = KeyboardType.Text,
                value = state.jalleVanSendReturnConfig.isoCountryCodesSend.joinToString(","),
                inputFilter = { it.all { char -> char.isLetter() || char == ',' } },
                onValueChange = { input ->
                    onUpdateLocalJalleVanSendReturnConfig(
                        state.jalleVanSendReturnConfig.copy(
                            isoCountryCodesSend = input.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                        )
                    )
                },
                isError = { it.isBlank() },
                imeAction = ImeAction.Default,
            ),
        )
        // Same digit-only parsing as the TTL field. An empty or overflowing entry sends nothing.
        TableCell(
            text = "Local reservation expiration time minutes",
            trailingContent = TrailingContent.TextField(
                keyboardType = KeyboardType.Number,
                value = state.jalleVanSendReturnConfig.localReservationExpirationTimeMinutes.toString(),
                inputFilter = { it.all(Char::isDigit) },
                onValueChange = { input ->
                    input.toIntOrNull()?.let {
                        onUpdateLocalJalleVanSendReturnConfig(
                            state.jalleVanSendReturnConfig.copy(localReservationExpirationTimeMinutes = it)
                        )
                    }
                },
                isError = { it.isEmpty() },
            ),
        )
        // The field shows the merged, distinct and sorted union of the three per-country lists,
        // and an edit writes one list to all three. Se=[B,A], Dk=[A], Fi=[C] displays "A,B,C", and
        // typing "A,B" sets every country to [A,B].
        TableCell(
            text = "Eligible service codes",
            trailingContent = TrailingContent.TextField(
                keyboardType = KeyboardType.Text,
                value = state.jalleVanSendReturnConfig.eligibleServiceCodes.joinToString(","),
                inputFilter = { it.all { char -> char.isLetterOrDigit() || char == ',' } },
                onValueChange = { input ->
                    val codes = input.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                    onUpdateLocalJalleVanSendReturnConfig(
                        state.jalleVanSendReturnConfig.copy(
                            eligibleServiceCodesSe = codes,
                            eligibleServiceCodesDk = codes,
                            eligibleServiceCodesFi = codes,
                        )
                    )
                },
                isError = { it.isBlank() },
            ),
        )
        // mapNotNull with toIntOrNull drops empty pieces and numbers too large for Int. For
        // example, "1,,22" gives [1, 22], and that list is stored for all three countries.
        TableCell(
            text = "Service point type Ids",
            trailingContent = TrailingContent.TextField(
                keyboardType = KeyboardType.Ascii,
                value = state.jalleVanSendReturnConfig.servicePointTypeIds.joinToString(","),
                inputFilter = { it.all { char -> char.isDigit() || char == ',' } },
                onValueChange = { input ->
                    val ids = input.split(",").mapNotNull { it.trim().toIntOrNull() }
                    onUpdateLocalJalleVanSendReturnConfig(
                        state.jalleVanSendReturnConfig.copy(
                            servicePointTypeIdsSe = ids,
                            servicePointTypeIdsDk = ids,
                            servicePointTypeIdsFi = ids,
                        )
                    )
                },
                isError = { it.isBlank() },
            ),
        )
        // Same fan-out as the eligible codes, writing the three V2 per-country lists.
        TableCell(
            text = "Ineligible additional service codes V2",
            trailingContent = TrailingContent.TextField(
                keyboardType = KeyboardType.Text,
                value = state.jalleVanSendReturnConfig.ineligibleAdditionalServiceCodes.joinToString(","),
                inputFilter = { it.all { char -> char.isLetterOrDigit() || char == ',' } },
                onValueChange = { input ->
                    val codes = input.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                    onUpdateLocalJalleVanSendReturnConfig(
                        state.jalleVanSendReturnConfig.copy(
                            ineligibleAdditionalServiceCodesV2Se = codes,
                            ineligibleAdditionalServiceCodesV2Dk = codes,
                            ineligibleAdditionalServiceCodesV2Fi = codes,
                        )
                    )
                },
                isError = { it.isBlank() },
                imeAction = ImeAction.Default,
            ),
        )
        // Same digit-only parsing as the other minute fields.
        TableCell(
            text = "One time extension minutes",
            trailingContent = TrailingContent.TextField(
                keyboardType = KeyboardType.Number,
                value = state.jalleVanSendReturnConfig.oneTimeExtensionMinutes.toString(),
                inputFilter = { it.all(Char::isDigit) },
                onValueChange = { input ->
                    input.toIntOrNull()?.let {
                        onUpdateLocalJalleVanSendReturnConfig(
                            state.jalleVanSendReturnConfig.copy(oneTimeExtensionMinutes = it)
                        )
                    }
                },
                isError = { it.isEmpty() },
            ),
        )
    }
}

// Each of these merges three lists into one distinct, sorted list.
private val Preferences.LocalJalleVanSendReturnConfig.servicePointTypeIds: List<Int>
    get() = (
        this.servicePointTypeIdsSe +
            this.servicePointTypeIdsDk +
            this.servicePointTypeIdsFi
        ).distinct().sorted()

/**
 * String lists sort lexicographically, so "A10" comes before "A9". Integer ids sort numerically.
 */
private val Preferences.LocalJalleVanSendReturnConfig.ineligibleAdditionalServiceCodes: List<String>
    get() = (
        this.ineligibleAdditionalServiceCodesV2Se +
            this.ineligibleAdditionalServiceCodesV2Dk +
            this.ineligibleAdditionalServiceCodesV2Fi
        ).distinct().sorted()
/**
 * Because the field shows this union, per-country lists that differ are shown merged, and the next
 * edit replaces all three with the same list.
 */
private val Preferences.LocalJalleVanSendReturnConfig.eligibleServiceCodes: List<String>
    get() = (
        this.eligibleServiceCodesSe +
            this.eligibleServiceCodesDk +
            this.eligibleServiceCodesFi
        ).distinct().sorted()

/**
 * Mocks two age restriction responses. Sharable has three choices (unmocked, false, true) and the
 * age check error has two. The minimum age field appears only while the error is mocked. Only the
 * two menu-open flags are kept here, and all values come in as parameters.
 */
@Composable
private fun AgeRestrictions(
    sharable: Boolean?,
    ageCheckError: Boolean,
    minAge: Int,
    onSharableChanged: (Boolean?) -> Unit,
    onAgeCheckErrorChanged: (Boolean) -> Unit,
    onMinAgeChanged: (Int) -> Unit,
) {
    // Each menu has its own open flag, so both can be tracked independently.
    var sharableExpanded by remember { mutableStateOf(false) }
    var ageMenuExpanded by remember { mutableStateOf(false) }

    // Header row with no click action or trailing content.
    TableCell(
        text = "SydaTix age restrictions BankID mocking",
    )
    // Tapping anywhere on the padded row opens the sharable menu.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { sharableExpanded = true })
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Mock sharable: " + sharable.sharableLabel(),
            color = LocalAppColors.current.textPrimary,
            style = AppTypography.body.toTextStyle(),
        )
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            tint = LocalAppColors.current.textPrimary,
        )
    }
    // Tapping anywhere on the padded row opens the age check error menu.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { ageMenuExpanded = true })
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Mock age check error: " + ageCheckError.ageCheckErrorLabel(),
            color = LocalAppColors.current.textPrimary,
            style = AppTypography.body.toTextStyle(),
        )
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            tint = LocalAppColors.current.textPrimary,
        )
    }

    // The minimum age field is composed only while the age check error is mocked. Switching the
    // error back to false hides it without changing minAge.
    if (ageCheckError) {
        // Digit-only input, parsed with toIntOrNull. An empty entry or a value above Int range
        // sends nothing, and isError marks only the empty case.
        TableCell(
            text = "Minimum age",
            trailingContent = TrailingContent.TextField(
                keyboardType = KeyboardType.Number,
                value = minAge.toString(),
                inputFilter = { it.all(Char::isDigit) },
                onValueChange = { input -> input.toIntOrNull()?.let { onMinAgeChanged(it) } },
                isError = { it.isEmpty() },
            ),
        )
    }

    DropdownMenu(
        expanded = sharableExpanded,
        onDismissRequest = { sharableExpanded = false },
        modifier = Modifier.background(LocalAppColors.current.background),
    ) {
        // Menu items appear in the order null, false, true. The callback runs before the menu
        // closes, and == also matches null, so the "No mocking" item is bold when sharable is
        // null.
        arrayOf(null, false, true).forEach { value ->
            DropdownMenuItem(
                onClick = {
                    onSharableChanged(value)
                    sharableExpanded = false
                }
            ) {
                Text(
                    text = value.sharableLabel(),
                    fontWeight = if (value == sharable) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
    }
    DropdownMenu(
        expanded = ageMenuExpanded,
        onDismissRequest = { ageMenuExpanded = false },
        modifier = Modifier.background(LocalAppColors.current.background),
    ) {
        // Two items, false then true. false reports that no error is mocked.
        arrayOf(false, true).forEach { value ->
            DropdownMenuItem(
                onClick = {
                    onAgeCheckErrorChanged(value)
                    ageMenuExpanded = false
                }
            ) {
                Text(
                    text = value.ageCheckErrorLabel(),
                    fontWeight = if (value == ageCheckError) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
    }
}

/**
 * The when covers true, false and null, so it is exhaustive for Boolean? without an else branch.
 */
private fun Boolean?.sharableLabel(): String = when (this) {
    true -> "True, force to sharable"
    false -> "False, force to not sharable"
    null -> "No mocking, use real response"
}

/**
 * false maps to the same "No mocking, use real response" text that sharableLabel uses for null,
 * because a false age check error means nothing is forced.
 */
private fun Boolean.ageCheckErrorLabel(): String = if (this) {
    "True, force age check error"
} else {
    "No mocking, use real response"
}
