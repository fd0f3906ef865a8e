/*
 * Renders a debug screen for overriding feature flags and choosing experiment variants. It keeps
 * no flag data itself: each row reads from the DebugMenuFeatureTogglesState passed in and reports
 * an edit upward as a whole new FeatureFlags built with copy, so a change shows only after the
 * caller recomposes with updated state. The main composable lays out an editability switch, groups
 * of multi-state toggle rows, and two collapsible sections whose bodies are the two variant
 * pickers below it. Its only local state is two remembered booleans that track whether those
 * sections are open, read and written through the helper functions at the end.
 */
package app.debugmenu.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.debugmenu.DebugMenuTitle
import app.preferences.Preferences.FeatureFlags
import app.preferences.ToggleSetting
import app.ui.compose.Component
import app.ui.compose.Divider
import app.ui.compose.ExpandableSection
import app.ui.compose.MultiStateToggle
import app.ui.compose.TableCell
import app.ui.compose.greyToolbar
import app.ui.compose.scaffold

/**
 * Stateless entry point for the screen. onBack goes to the toolbar's navigation icon, and
 * setFeatureFlagsEditable receives the inverse of the current editable value. setFeatureFlags
 * receives a full FeatureFlags each time any single row changes, and every field other than the
 * edited one is unchanged from state.flags.
 */
@Composable
fun DebugMenuFeatureToggles(
    state: DebugMenuFeatureTogglesState,
    onBack: () -> Unit,
    setFeatureFlagsEditable: (Boolean) -> Unit,
    setFeatureFlags: (FeatureFlags) -> Unit
) {
    // values() returns every ToggleSetting constant in declaration order, so each toggle offers
    // the same options in that order. It yields a fresh array on each call, so this runs again on
    // every recomposition of the screen.
    val multiStateToggleStates = ToggleSetting.values()

    // The toolbar gets statusBarsPadding so its content sits below the system status bar. The body
    // holds all rows in one Column, so they render top to bottom in the order written here.
    scaffold(
        topBar = {
            greyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Feature toggles",
                navigationIcon = { navigationIcon(onBack = onBack) }
            )
        }
    ) {
        Column {
            // Master switch for whether flags may be edited here. Its switch is always passed true
            // as the second argument, while the variant cells below pass state.editable. A click
            // sends the negation of state.editable, so false becomes a request for true; the
            // screen flips nothing itself and waits for a new state to arrive.
            TableCell(
                text = "Set from dev settings",
                icon = Component.Switch(state.editable, true),
                onClick = { setFeatureFlagsEditable(!state.editable) }
            )

            // Section headings are plain titles followed by a divider; they carry no state and
            // only group the rows that follow.
            DebugMenuTitle("New features")

            Divider()

            // Every MultiStateToggle row follows this shape: value is the flag's current
            // ToggleSetting, and onValueChange copies state.flags with that one field replaced.
            // The copy starts from state.flags as captured at composition, so each edit depends on
            // the caller feeding the result back as the new state. These rows do not consult
            // state.editable, so they accept changes whatever the master switch shows.
            MultiStateToggle(
                text = "All European Numbers for Registration",
                value = state.flags.allowAllEuropeanPhoneNumbers,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(allowAllEuropeanPhoneNumbers = it)) }
            )

            MultiStateToggle(
                text = "Enable labelless return",
                value = state.flags.labellessReturns,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(labellessReturns = it)) }
            )

            MultiStateToggle(
                text = "Dorvelix V2 Banner",
                value = state.flags.dorvelixV2Banner,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(dorvelixV2Banner = it)) }
            )

            MultiStateToggle(
                text = "Handover to jallevan print at home",
                value = state.flags.printAtHome,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(printAtHome = it)) }
            )

            MultiStateToggle(
                text = "Find more parcels splash",
                value = state.flags.telbeZaSplash,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(telbeZaSplash = it)) }
            )

            MultiStateToggle(
                text = "LevelUp SE",
                value = state.flags.levelUpSe,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(levelUpSe = it)) }
            )

            MultiStateToggle(
                text = "Green delivery",
                value = state.flags.greenDelivery,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(greenDelivery = it)) }
            )

            MultiStateToggle(
                text = "Account Backend Timestamp",
                value = state.flags.accountBackendTimestamp,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(accountBackendTimestamp = it)) }
            )

            // Row labels and field names do not always match; this row, titled for a collect code,
            // writes dkSysaLor. When adding or moving a row, value and the copy argument must name
            // the same field, or the row would display one flag and change another.
            MultiStateToggle(
                text = "DK Collect Code",
                value = state.flags.dkSysaLor,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(dkSysaLor = it)) }
            )

            MultiStateToggle(
                text = "TelriTra splash",
                value = state.flags.telriTraSplashU,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(telriTraSplashU = it)) }
            )

            MultiStateToggle(
                text = "In App Messaging",
                value = state.flags.inAppMessaging,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(inAppMessaging = it)) }
            )

            MultiStateToggle(
                text = "In App Review from Tracking details",
                value = state.flags.inAppReview,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(inAppReview = it)) }
            )

            MultiStateToggle(
                text = "Lähiboksi",
                value = state.flags.lahiboksi,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(lahiboksi = it)) }
            )

            MultiStateToggle(
                text = "GenericJalleVan",
                value = state.flags.genericJalleVan,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(genericJalleVan = it)) }
            )

            MultiStateToggle(
                text = "BigBox",
                value = state.flags.bigBoxV1,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(bigBoxV1 = it)) }
            )

            // This label is written like an identifier, but it is display text only and has no
            // bearing on which field is changed.
            MultiStateToggle(
                text = "sydatixLetOthersCollectEnabled",
                value = state.flags.sydatixLetOthersCollect,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(sydatixLetOthersCollect = it)) }
            )

            MultiStateToggle(
                text = "Delivery Image SE",
                value = state.flags.deliveryImageSe,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(deliveryImageSe = it)) }
            )

            MultiStateToggle(
                text = "Delivery Image DK",
                value = state.flags.deliveryImageDk,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(deliveryImageDk = it)) }
            )

            MultiStateToggle(
                text = "Delivery Image FI",
                value = state.flags.deliveryImageFi,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(deliveryImageFi = it)) }
            )

            MultiStateToggle(
                text = "Deviation Image SE",
                value = state.flags.deviationImageSe,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(deviationImageSe = it)) }
            )

            MultiStateToggle(
                text = "Deviation Image DK",
                value = state.flags.deviationImageDk,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(deviationImageDk = it)) }
            )

            MultiStateToggle(
                text = "Deviation Image FI",
                value = state.flags.deviationImageFi,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(deviationImageFi = it)) }
            )

            MultiStateToggle(
                text = "Notification Acknowledgement",
                value = state.flags.notificationAcknowledgement,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(notificationAcknowledgement = it)) }
            )

            MultiStateToggle(
                text = "DK Flex",
                value = state.flags.flexDK,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(flexDK = it)) }
            )

            // The rows under this heading are experiments that hold a string variant instead of a
            // ToggleSetting, so they get a collapsible section of cells rather than a toggle.
            DebugMenuTitle("Released features")

            Divider()

            // remember keeps the expanded flag across recompositions but not after the screen
            // leaves composition, so the section starts collapsed, false, each time the screen is
            // opened. Each section has its own state object, so opening one does not open the
            // other.
            val experienceFlag = remember { mutableStateOf(false) }
            // Tapping the header writes the inverse of the current value, so collapsed false
            // becomes true. Writing the MutableState schedules a recomposition, which reads the
            // flag again for isExpanded.
            ExpandableSection(
                itemTitle = "Experience feedback copy change experiment",
                isExpanded = readExperienceFlag(experienceFlag),
                onExpandChanged = { writeExperienceFlag(experienceFlag, !readExperienceFlag(experienceFlag)) },
                label = { ExperienceFeedbackCopyChangeExperiment(state, setFeatureFlags) }
            )

            DebugMenuTitle("OST")

            Divider()

            MultiStateToggle(
                text = "Postcards winter promotion linkout",
                value = state.flags.ostPostcardsLinkoutWinterPromotion,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(ostPostcardsLinkoutWinterPromotion = it)) }
            )

            MultiStateToggle(
                text = "SE customs declaration",
                value = state.flags.ostSeCustomsDeclaration,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(ostSeCustomsDeclaration = it)) }
            )

            MultiStateToggle(
                text = "DK customs declaration",
                value = state.flags.ostDkCustomsDeclaration,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(ostDkCustomsDeclaration = it)) }
            )

            MultiStateToggle(
                text = "Google Pay for SE",
                value = state.flags.googlePayOstSe,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(googlePayOstSe = it)) }
            )

            DebugMenuTitle("OST Experiments")

            Divider()

            // Separate expansion state for the second experiment section, which also starts
            // collapsed.
            val portokoderFlag = remember { mutableStateOf(false) }
            ExpandableSection(
                itemTitle = "Portokoder experiment in product list",
                isExpanded = readPortokoderFlag(portokoderFlag),
                onExpandChanged = { writePortokoderFlag(portokoderFlag, !readPortokoderFlag(portokoderFlag)) },
                label = { SelectOstProductListPortokoderExperiment(state, setFeatureFlags) }
            )

            // Label and field differ here as well: this row writes ostRenvaRen.
            MultiStateToggle(
                text = "Hitta.se when searching recipients",
                value = state.flags.ostRenvaRen,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(ostRenvaRen = it)) }
            )

            MultiStateToggle(
                text = "Google Pay for DK",
                value = state.flags.googlePayOstDK,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(googlePayOstDK = it)) }
            )

            MultiStateToggle(
                text = "Customs Google Pay for DK",
                value = state.flags.customDkGooglePay,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(customDkGooglePay = it)) }
            )

            DebugMenuTitle("Support")

            Divider()

            MultiStateToggle(
                text = "Salesforce support - FI",
                value = state.flags.salesforceSupportFi,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(salesforceSupportFi = it)) }
            )

            MultiStateToggle(
                text = "Salesforce support - SE",
                value = state.flags.salesforceSupportSe,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(salesforceSupportSe = it)) }
            )

            MultiStateToggle(
                text = "FAQ REST-api",
                value = state.flags.salesforceFaqRestApiEnabled,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(salesforceFaqRestApiEnabled = it)) }
            )

            MultiStateToggle(
                text = "Salesforce chat - DK",
                value = state.flags.salesforceMessagingInAppDk,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(salesforceMessagingInAppDk = it)) }
            )

            MultiStateToggle(
                text = "Salesforce chat - SE",
                value = state.flags.salesforceMessagingInAppSe,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(salesforceMessagingInAppSe = it)) }
            )

            MultiStateToggle(
                text = "Salesforce chat - FI",
                value = state.flags.salesforceMessagingInAppFi,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(salesforceMessagingInAppFi = it)) }
            )

            MultiStateToggle(
                text = "Should clear chat history remotely",
                value = state.flags.shouldDeleteChatLocalHistoryRemotely,
                options = multiStateToggleStates,
                onValueChange = { setFeatureFlags(state.flags.copy(shouldDeleteChatLocalHistoryRemotely = it)) }
            )
        }
    }
}

/**
 * Picker for the experienceFeedbackCopyExperiment string. Each of the four cells shows its switch
 * on when the stored string equals that cell's value, so at most one is on. If the field holds any
 * other string, none appears on. Clicking a cell writes its exact value: Variant A writes "A",
 * while the first cell writes the word "Baseline" rather than a letter.
 */
@Composable
fun ExperienceFeedbackCopyChangeExperiment(
    state: DebugMenuFeatureTogglesState,
    setFeatureFlags: (FeatureFlags) -> Unit
) {
    // When state.editable is false, onClick is null and the switch gets false as its second
    // argument, so the cells stay visible but have no click handler. When it is true, a click
    // copies state.flags with only this variant string replaced.
    TableCell(
        text = "Baseline",
        icon = Component.Switch(state.flags.experienceFeedbackCopyExperiment == "Baseline", state.editable),
        onClick =
        if (state.editable) {
            { setFeatureFlags(state.flags.copy(experienceFeedbackCopyExperiment = "Baseline")) }
        }
        else null
    )

    // The literal in the comparison and the one written on click must stay identical. If they
    // differed, clicking this cell would store a value that never shows as selected, because the
    // check is exact and case-sensitive.
    TableCell(
        text = "Variant A",
        icon = Component.Switch(state.flags.experienceFeedbackCopyExperiment == "A", state.editable),
        onClick =
        if (state.editable) {
            { setFeatureFlags(state.flags.copy(experienceFeedbackCopyExperiment = "A")) }
        }
        else null
    )

    TableCell(
        text = "Variant B",
        icon = Component.Switch(state.flags.experienceFeedbackCopyExperiment == "B", state.editable),
        onClick =
        if (state.editable) {
            { setFeatureFlags(state.flags.copy(experienceFeedbackCopyExperiment = "B")) }
        }
        else null
    )

    TableCell(
        text = "Variant C",
        icon = Component.Switch(state.flags.experienceFeedbackCopyExperiment == "C", state.editable),
        onClick =
        if (state.editable) {
            { setFeatureFlags(state.flags.copy(experienceFeedbackCopyExperiment = "C")) }
        }
        else null
    )
}

/**
 * Same picker shape for ostProductListPortokoderExperiment, with the values "A" to "D". Here the
 * baseline is the letter "A" rather than the word used by the other picker, so the two experiments
 * do not share a set of values.
 */
@Composable
fun SelectOstProductListPortokoderExperiment(
    state: DebugMenuFeatureTogglesState,
    setFeatureFlags: (FeatureFlags) -> Unit
) {
    // This cell is selected only when the stored value is exactly "A". Its write goes through the
    // same editable gate as the other picker.
    TableCell(
        text = "Variant A (baseline)",
        icon = Component.Switch(state.flags.ostProductListPortokoderExperiment == "A", state.editable),
        onClick =
        if (state.editable) {
            { setFeatureFlags(state.flags.copy(ostProductListPortokoderExperiment = "A")) }
        }
        else null
    )

    TableCell(
        text = "Variant B",
        icon = Component.Switch(state.flags.ostProductListPortokoderExperiment == "B", state.editable),
        onClick =
        if (state.editable) {
            { setFeatureFlags(state.flags.copy(ostProductListPortokoderExperiment = "B")) }
        }
        else null
    )

    TableCell(
        text = "Variant C",
        icon = Component.Switch(state.flags.ostProductListPortokoderExperiment == "C", state.editable),
        onClick =
        if (state.editable) {
            { setFeatureFlags(state.flags.copy(ostProductListPortokoderExperiment = "C")) }
        }
        else null
    )

    // Last option. Adding a variant means one more cell, with a new literal used both in the
    // comparison and in the copy.
    TableCell(
        text = "Variant D",
        icon = Component.Switch(state.flags.ostProductListPortokoderExperiment == "D", state.editable),
        onClick =
        if (state.editable) {
            { setFeatureFlags(state.flags.copy(ostProductListPortokoderExperiment = "D")) }
        }
        else null
    )
}

// Accessors for the expanded state of the experiment sections
private fun readExperienceFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Setting value on a MutableState notifies Compose, so the ExpandableSection that read it during
 * composition is recomposed with the new isExpanded.
 */
private fun writeExperienceFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reading value during composition registers the read, which is what makes the section recompose
 * after a write.
 */
private fun readPortokoderFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Does the same thing as writeExperienceFlag; the two pairs differ only in which section's state
 * the caller passes in.
 */
private fun writePortokoderFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
