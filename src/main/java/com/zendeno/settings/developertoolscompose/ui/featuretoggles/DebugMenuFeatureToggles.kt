/*
 * Renders a developer screen of switches and single-choice lists that edits a FeatureFlags value
 * held by the caller. DebugMenuFeatureToggles reads everything from DebugMenuFeatureTogglesState
 * and keeps no flag state of its own. Each tap builds a copy of state.flags with one field changed
 * and hands it to setFeatureFlags or setFeatureFlagsAndRestart, and a switch moves only once the
 * caller supplies a new state. The top row flips state.editable through setFeatureFlagsEditable,
 * and most other rows tie both their enabled look and their click handler to that value. The three
 * experiment selectors each write one string field and sit inside collapsible sections whose open
 * state lives only in composition.
 */
package com.zendeno.settings.developertoolscompose.ui.featuretoggles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendeno.common.preferences.Preferences.FeatureFlags
import com.zendeno.settings.developertoolscompose.ui.DebugMenuTitle
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ExpandableSection
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell

/**
 * All inputs come from the caller, which must pass the updated DebugMenuFeatureTogglesState back
 * in after each callback before any switch changes. Rows are laid out top to bottom in the order
 * written, in groups that each start with a DebugMenuTitle heading and a Divider.
 */
@Composable
fun DebugMenuFeatureToggles(
    state: DebugMenuFeatureTogglesState,
    onBack: () -> Unit,
    setFeatureFlagsEditable: (Boolean) -> Unit,
    setFeatureFlags: (FeatureFlags) -> Unit,
    setFeatureFlagsAndRestart: (FeatureFlags) -> Unit
) {
    // The toolbar's back button only forwards to onBack, so the caller decides what going back
    // means. statusBarsPadding keeps the toolbar below the system status bar.
    ZendeNoScaffold(topBar = {
        GreyToolbar(title = "Feature toggles", modifier = Modifier.statusBarsPadding(), navIcon = {
            GreyToolbarBackButton(backClicked = onBack)
        })
    }, content = {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Master switch for the screen: its switch is always enabled and its click is always
            // set, so it stays usable while the other rows are locked. A tap sends the inverse of
            // the current value; for example, editable false sends true. The rows below unlock
            // only after the caller returns a state with editable set to true.
            TableCell(
                labelLeft = "Set from dev settings",
                endContent = TableCell.EndContent.Switch(checked = state.editable, enabled = true),
                onClick = { setFeatureFlagsEditable(!state.editable) }
            )

            DebugMenuTitle("New features")
            Divider()
            // Most rows follow this pattern: the switch shows one Boolean from state.flags, and
            // while editable is true a click builds state.flags.copy with only that Boolean
            // inverted, keeping every other field. Example: labellessReturnsEnabled is false, a
            // tap passes setFeatureFlags a copy where it is true, and the switch shows on once the
            // caller sends that state back.
            TableCell(
                labelLeft = "Enable labelless returns",
                endContent = TableCell.EndContent.Switch(checked = state.flags.labellessReturnsEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    // The outer braces are the when branch's block and the inner braces are the
                    // lambda that block returns. This branch therefore yields a () -> Unit and
                    // does not call setFeatureFlags during composition.
                    true -> {
                        { setFeatureFlags(state.flags.copy(labellessReturnsEnabled = !state.flags.labellessReturnsEnabled)) }
                    }
                    // When editing is off, onClick is null, so the row has no click handler at
                    // all, matching the disabled switch.
                    false -> null
                },
            )
            // Toggles only dorvelixV2BannerEnabled. The separate dorvelixV2 field further down is
            // untouched by this row.
            TableCell(
                labelLeft = "Dorvelix V2 Banner",
                endContent = TableCell.EndContent.Switch(checked = state.flags.dorvelixV2BannerEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(dorvelixV2BannerEnabled = !state.flags.dorvelixV2BannerEnabled)) }
                    }
                    false -> null
                },
            )
            TableCell(
                labelLeft = "Handover to jallevan print at home",
                endContent = TableCell.EndContent.Switch(checked = state.flags.printAtHomeEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(printAtHomeEnabled = !state.flags.printAtHomeEnabled)) }
                    }
                    false -> null
                },
            )
            TableCell(
                labelLeft = "Find more parcels splash",
                endContent = TableCell.EndContent.Switch(checked = state.flags.telbeZaSplash, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(telbeZaSplash = !state.flags.telbeZaSplash)) }
                    }
                    false -> null
                },
            )

            // Unlike the rows around it, this toggle is sent through setFeatureFlagsAndRestart
            // instead of setFeatureFlags, so the caller handles it on that separate path. The copy
            // is built the same way as for every other row.
            TableCell(
                labelLeft = "Tracking Tab v2",
                endContent = TableCell.EndContent.Switch(checked = state.flags.trackingTabDesignV2Enabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlagsAndRestart(state.flags.copy(trackingTabDesignV2Enabled = !state.flags.trackingTabDesignV2Enabled)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "LevelUp SE",
                endContent = TableCell.EndContent.Switch(checked = state.flags.levelUpSeEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(levelUpSeEnabled = !state.flags.levelUpSeEnabled)) }
                    }
                    false -> null
                },
            )

            // Also sent through setFeatureFlagsAndRestart. When adding a row, choose which of the
            // two callbacks receives the new flags to match how the caller has to apply that flag.
            TableCell(
                labelLeft = "SydaTix V2",
                endContent = TableCell.EndContent.Switch(checked = state.flags.sydaTixV2Enabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlagsAndRestart(state.flags.copy(sydaTixV2Enabled = !state.flags.sydaTixV2Enabled)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "Green delivery",
                endContent = TableCell.EndContent.Switch(checked = state.flags.greenDelivery, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(greenDelivery = !state.flags.greenDelivery)) }
                    }
                    false -> null
                },
            )
            TableCell(
                labelLeft = "Account Backend Timestamp",
                endContent = TableCell.EndContent.Switch(checked = state.flags.accountBackendTimestampEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(accountBackendTimestampEnabled = !state.flags.accountBackendTimestampEnabled)) }
                    }
                    false -> null
                },
            )

            // The label and the field name differ here. Both the checked state and the copy use
            // dkSysaLorEnabled, so trace this row by its field name.
            TableCell(
                labelLeft = "DK Collect Code",
                endContent = TableCell.EndContent.Switch(checked = state.flags.dkSysaLorEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(dkSysaLorEnabled = !state.flags.dkSysaLorEnabled)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "TelriTra splash",
                endContent = TableCell.EndContent.Switch(checked = state.flags.telriTraSplash, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(telriTraSplash = !state.flags.telriTraSplash)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "In App Messaging",
                endContent = TableCell.EndContent.Switch(checked = state.flags.inAppMessagingEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(inAppMessagingEnabled = !state.flags.inAppMessagingEnabled)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "In App Review from Tracking details",
                endContent = TableCell.EndContent.Switch(checked = state.flags.inAppReviewEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(inAppReviewEnabled = !state.flags.inAppReviewEnabled)) }
                    }
                    false -> null
                },
            )

            // The label keeps the letter ä while the field lahiboksiEnabled does not; the label is
            // display text only and plays no part in the lookup.
            TableCell(
                labelLeft = "Lähiboksi",
                endContent = TableCell.EndContent.Switch(checked = state.flags.lahiboksiEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(lahiboksiEnabled = !state.flags.lahiboksiEnabled)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "GenericJalleVan",
                endContent = TableCell.EndContent.Switch(checked = state.flags.genericJalleVanEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(genericJalleVanEnabled = !state.flags.genericJalleVanEnabled)) }
                    }
                    false -> null
                },
            )

            // The switch and the copy both use bigBoxEnabledV1, not a field named after the BigBox
            // label.
            TableCell(
                labelLeft = "BigBox",
                endContent = TableCell.EndContent.Switch(checked = state.flags.bigBoxEnabledV1, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(bigBoxEnabledV1 = !state.flags.bigBoxEnabledV1)) }
                    }
                    false -> null
                },
            )

            // This label and the next one show the raw field name rather than a display phrase.
            // Clicks still go through the same editable check and copy.
            TableCell(
                labelLeft = "returnByQRCode",
                endContent = TableCell.EndContent.Switch(checked = state.flags.returnByQRCodeEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(returnByQRCodeEnabled = !state.flags.returnByQRCodeEnabled)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "sydatixLetOthersCollectEnabled",
                endContent = TableCell.EndContent.Switch(checked = state.flags.sydatixLetOthersCollectEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(sydatixLetOthersCollectEnabled = !state.flags.sydatixLetOthersCollectEnabled)) }
                    }
                    false -> null
                },
            )

            // The three Delivery Image rows and the three Deviation Image rows each write their
            // own per-country field. For example, with SE and DK both false, tapping SE sends a
            // copy where only deliveryImageEnabledSe is true.
            TableCell(
                labelLeft = "Delivery Image SE",
                endContent = TableCell.EndContent.Switch(checked = state.flags.deliveryImageEnabledSe, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(deliveryImageEnabledSe = !state.flags.deliveryImageEnabledSe)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "Delivery Image DK",
                endContent = TableCell.EndContent.Switch(checked = state.flags.deliveryImageEnabledDk, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(deliveryImageEnabledDk = !state.flags.deliveryImageEnabledDk)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "Delivery Image FI",
                endContent = TableCell.EndContent.Switch(checked = state.flags.deliveryImageEnabledFi, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(deliveryImageEnabledFi = !state.flags.deliveryImageEnabledFi)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "Deviation Image SE",
                endContent = TableCell.EndContent.Switch(checked = state.flags.deviationImageEnabledSe, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(deviationImageEnabledSe = !state.flags.deviationImageEnabledSe)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "Deviation Image DK",
                endContent = TableCell.EndContent.Switch(checked = state.flags.deviationImageEnabledDk, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(deviationImageEnabledDk = !state.flags.deviationImageEnabledDk)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "Deviation Image FI",
                endContent = TableCell.EndContent.Switch(checked = state.flags.deviationImageEnabledFi, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(deviationImageEnabledFi = !state.flags.deviationImageEnabledFi)) }
                    }
                    false -> null
                },
            )

            // Same gated invert-and-copy pattern; only notificationAcknowledgementEnabled changes
            // in the flags that are sent.
            TableCell(
                labelLeft = "Notification Acknowledgement",
                endContent = TableCell.EndContent.Switch(checked = state.flags.notificationAcknowledgementEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(notificationAcknowledgementEnabled = !state.flags.notificationAcknowledgementEnabled)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "DK Flex",
                endContent = TableCell.EndContent.Switch(checked = state.flags.flexDKEnabled, enabled = state.editable),
                onClick = {
                    setFeatureFlags(state.flags.copy(flexDKEnabled = !state.flags.flexDKEnabled))
                },
            )

            // From here on, string-valued experiments are shown as expandable groups of
            // single-choice rows instead of single switches.
            DebugMenuTitle("Tracking Experiments")
            Divider()

            // Open or closed state for this section only. remember keeps it across recompositions,
            // but it starts at false (collapsed) each time this screen enters composition again,
            // and it is never written into the flags.
            val phonePromptExpanded = remember { mutableStateOf(false) }
            // Toggling only flips the remembered Boolean. The lambda given as setFeatureFlags
            // forwards each chosen FeatureFlags unchanged to this screen's setFeatureFlags, so
            // experiment choices take the plain path and not the restart one.
            ExpandableSection(
                title = "Phone prompt experiment in tracking list",
                expanded = phonePromptExpanded.value,
                onToggleClick = {
                    phonePromptExpanded.value = !phonePromptExpanded.value
                },
                content = {
                    SelectTrackingPhonePromptExperiment(
                        state = state,
                        setFeatureFlags = { setFeatureFlags(it) }
                    )
                }
            )

            DebugMenuTitle("Released features")
            Divider()

            TableCell(
                labelLeft = "Dorvelix V2",
                endContent = TableCell.EndContent.Switch(checked = state.flags.dorvelixV2, enabled = state.editable),
                onClick = {
                    setFeatureFlags(state.flags.copy(dorvelixV2 = !state.flags.dorvelixV2))
                },
            )

            // A separate remembered Boolean, so this section opens and closes independently of the
            // other two.
            val experienceExpanded = remember { mutableStateOf(false) }
            // Same expand pattern as the phone prompt section. The trailing lambda becomes the
            // setFeatureFlags parameter of ExperienceFeedbackCopyChangeExperiment.
            ExpandableSection(
                title = "Experience feedback copy change experiment",
                expanded = experienceExpanded.value,
                onToggleClick = {
                    experienceExpanded.value = !experienceExpanded.value
                },
                content = {
                    ExperienceFeedbackCopyChangeExperiment(state = state) { flags -> setFeatureFlags(flags) }
                }
            )

            DebugMenuTitle("OST")
            Divider()

            // The OST rows use the gated invert-and-copy pattern described for the first feature
            // row; only the flag field changes between them.
            TableCell(
                labelLeft = "Postcards winter promotion linkout",
                endContent = TableCell.EndContent.Switch(checked = state.flags.ostPostcardsLinkoutWinterPromotion, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(ostPostcardsLinkoutWinterPromotion = !state.flags.ostPostcardsLinkoutWinterPromotion)) }
                    }
                    false -> null
                },
            )

            // The SE and DK customs declaration fields are independent: toggling one copies the
            // other through unchanged.
            TableCell(
                labelLeft = "SE customs declaration",
                endContent = TableCell.EndContent.Switch(checked = state.flags.ostSeCustomsDeclarationEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(ostSeCustomsDeclarationEnabled = !state.flags.ostSeCustomsDeclarationEnabled)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "DK customs declaration",
                endContent = TableCell.EndContent.Switch(checked = state.flags.ostDkCustomsDeclarationEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(ostDkCustomsDeclarationEnabled = !state.flags.ostDkCustomsDeclarationEnabled)) }
                    }
                    false -> null
                },
            )

            // Google Pay is split into separate fields per market: googlePayOstSeEnabled here,
            // googlePayOstDKEnabled and customDkGooglePayEnabled further down. Each row flips only
            // its own field.
            TableCell(
                labelLeft = "Google Pay for SE",
                endContent = TableCell.EndContent.Switch(checked = state.flags.googlePayOstSeEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(googlePayOstSeEnabled = !state.flags.googlePayOstSeEnabled)) }
                    }
                    false -> null
                },
            )

            DebugMenuTitle("OST Experiments")
            Divider()

            // A third independent expanded state, collapsed by default like the other two.
            val portokoderExpanded = remember { mutableStateOf(false) }
            // Opens the portokoder selector. Its options are single letters, with A shown as the
            // baseline.
            ExpandableSection(
                title = "Portokoder experiment in product list",
                expanded = portokoderExpanded.value,
                onToggleClick = {
                    portokoderExpanded.value = !portokoderExpanded.value
                },
                content = {
                    SelectOstProductListPortokoderExperiment(
                        state = state,
                        setFeatureFlags = { setFeatureFlags(it) }
                    )
                }
            )

            TableCell(
                labelLeft = "Hitta.se when searching recipients",
                endContent = TableCell.EndContent.Switch(checked = state.flags.ostRenvaRenEnabled, enabled = true),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(ostRenvaRenEnabled = !state.flags.ostRenvaRenEnabled)) }
                    }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "Google Pay for DK",
                endContent = TableCell.EndContent.Switch(checked = state.flags.googlePayOstDKEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(googlePayOstDKEnabled = !state.flags.googlePayOstDKEnabled)) }
                    }
                    false -> null
                },
            )

            // customDkGooglePayEnabled is a separate field from googlePayOstDKEnabled above, so
            // the two rows can be set to different values.
            TableCell(
                labelLeft = "Customs Google Pay for DK",
                endContent = TableCell.EndContent.Switch(checked = state.flags.customDkGooglePayEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> {
                        { setFeatureFlags(state.flags.copy(customDkGooglePayEnabled = !state.flags.customDkGooglePayEnabled)) }
                    }
                    false -> null
                },
            )

            // The Support rows use the same gating, with the branch block and its lambda written
            // on one line.
            DebugMenuTitle("Support")
            Divider()

            TableCell(
                labelLeft = "Salesforce support - FI",
                endContent = TableCell.EndContent.Switch(checked = state.flags.salesforceSupportFiEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> { { setFeatureFlags(state.flags.copy(salesforceSupportFiEnabled = !state.flags.salesforceSupportFiEnabled)) } }
                    false -> null
                },
            )

            // The three Salesforce chat rows write separate per-country fields. For example, with
            // DK true and SE false, tapping the SE row sends a copy in which both are true.
            TableCell(
                labelLeft = "Salesforce chat - DK",
                endContent = TableCell.EndContent.Switch(checked = state.flags.salesforceMessagingInAppDkEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> { { setFeatureFlags(state.flags.copy(salesforceMessagingInAppDkEnabled = !state.flags.salesforceMessagingInAppDkEnabled)) } }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "Salesforce chat - SE",
                endContent = TableCell.EndContent.Switch(checked = state.flags.salesforceMessagingInAppSeEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> { { setFeatureFlags(state.flags.copy(salesforceMessagingInAppSeEnabled = !state.flags.salesforceMessagingInAppSeEnabled)) } }
                    false -> null
                },
            )

            TableCell(
                labelLeft = "Salesforce chat - FI",
                endContent = TableCell.EndContent.Switch(checked = state.flags.salesforceMessagingInAppFiEnabled, enabled = state.editable),
                onClick = when (state.editable) {
                    true -> { { setFeatureFlags(state.flags.copy(salesforceMessagingInAppFiEnabled = !state.flags.salesforceMessagingInAppFiEnabled)) } }
                    false -> null
                },
            )
        }
    })
}

/**
 * A single-choice selector for trackingPhoneNumberPromptExperiment, built from switches: each row
 * is checked only when the stored string equals that row's value, and a tap writes that value.
 * Example: with "B" stored, only Variant B is checked, and tapping Variant D sends a copy holding
 * "D". A stored value other than "Baseline" or "A" to "E" leaves every row unchecked. Tapping the
 * checked row sends the same value again, so this selector cannot clear the field.
 */
@Composable
fun SelectTrackingPhonePromptExperiment(
    state: DebugMenuFeatureTogglesState,
    setFeatureFlags: (FeatureFlags) -> Unit
) {
    // The baseline option stores the full word "Baseline" while the variants store one letter.
    // String == is an exact, case-sensitive match, so the stored value must equal these literals
    // exactly.
    TableCell(
        labelLeft = "Baseline",
        endContent = TableCell.EndContent.Switch(checked = state.flags.trackingPhoneNumberPromptExperiment == "Baseline", enabled = state.editable),
        onClick = when (state.editable) {
            // This sets the field outright instead of inverting it. Choosing one option unchecks
            // the others once the caller sends the new state back.
            true -> { { setFeatureFlags(state.flags.copy(trackingPhoneNumberPromptExperiment = "Baseline")) } }
            false -> null
        },
    )

    // The literal in the checked test and the literal in the copy must stay identical, or the row
    // can be chosen but never shows as selected.
    TableCell(
        labelLeft = "Variant A",
        endContent = TableCell.EndContent.Switch(checked = state.flags.trackingPhoneNumberPromptExperiment == "A", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(trackingPhoneNumberPromptExperiment = "A")) } }
            false -> null
        },
    )

    TableCell(
        labelLeft = "Variant B",
        endContent = TableCell.EndContent.Switch(checked = state.flags.trackingPhoneNumberPromptExperiment == "B", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(trackingPhoneNumberPromptExperiment = "B")) } }
            false -> null
        },
    )

    TableCell(
        labelLeft = "Variant C",
        endContent = TableCell.EndContent.Switch(checked = state.flags.trackingPhoneNumberPromptExperiment == "C", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(trackingPhoneNumberPromptExperiment = "C")) } }
            false -> null
        },
    )

    TableCell(
        labelLeft = "Variant D",
        endContent = TableCell.EndContent.Switch(checked = state.flags.trackingPhoneNumberPromptExperiment == "D", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(trackingPhoneNumberPromptExperiment = "D")) } }
            false -> null
        },
    )

    // Last option in this list. A new variant needs its own row with the same new literal in both
    // the check and the copy.
    TableCell(
        labelLeft = "Variant E",
        endContent = TableCell.EndContent.Switch(checked = state.flags.trackingPhoneNumberPromptExperiment == "E", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(trackingPhoneNumberPromptExperiment = "E")) } }
            false -> null
        },
    )
}

/**
 * The same single-choice scheme for experienceFeedbackCopyExperiment, with four options:
 * "Baseline" and "A" to "C". Any other stored string shows all four rows unchecked. Rows can be
 * switched and clicked only while state.editable is true.
 */
@Composable
fun ExperienceFeedbackCopyChangeExperiment(
    state: DebugMenuFeatureTogglesState,
    setFeatureFlags: (FeatureFlags) -> Unit
) {
    TableCell(
        labelLeft = "Baseline",
        endContent = TableCell.EndContent.Switch(checked = state.flags.experienceFeedbackCopyExperiment == "Baseline", enabled = state.editable),
        onClick = when (state.editable) {
            // A click writes exactly the literal that this row's checked test compares against, so
            // after the round trip through the caller this row is the only one checked.
            true -> { { setFeatureFlags(state.flags.copy(experienceFeedbackCopyExperiment = "Baseline")) } }
            false -> null
        },
    )

    // Example: with "Baseline" stored, tapping this row sends a copy holding "A". The Baseline
    // switch then turns off and this one turns on after the next state arrives.
    TableCell(
        labelLeft = "Variant A",
        endContent = TableCell.EndContent.Switch(checked = state.flags.experienceFeedbackCopyExperiment == "A", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(experienceFeedbackCopyExperiment = "A")) } }
            false -> null
        },
    )

    TableCell(
        labelLeft = "Variant B",
        endContent = TableCell.EndContent.Switch(checked = state.flags.experienceFeedbackCopyExperiment == "B", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(experienceFeedbackCopyExperiment = "B")) } }
            false -> null
        },
    )

    TableCell(
        labelLeft = "Variant C",
        endContent = TableCell.EndContent.Switch(checked = state.flags.experienceFeedbackCopyExperiment == "C", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(experienceFeedbackCopyExperiment = "C")) } }
            false -> null
        },
    )
}

/**
 * The same single-choice scheme for ostProductListPortokoderExperiment, with options "A" to "D".
 * Unlike the other two selectors, the baseline is the letter "A", not the word "Baseline". A
 * stored "Baseline" therefore checks none of these rows.
 */
@Composable
fun SelectOstProductListPortokoderExperiment(
    state: DebugMenuFeatureTogglesState,
    setFeatureFlags: (FeatureFlags) -> Unit
) {
    // This row is labelled as the baseline, but it is stored and compared as "A".
    TableCell(
        labelLeft = "Variant A (baseline)",
        endContent = TableCell.EndContent.Switch(checked = state.flags.ostProductListPortokoderExperiment == "A", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(ostProductListPortokoderExperiment = "A")) } }
            false -> null
        },
    )

    TableCell(
        labelLeft = "Variant B",
        endContent = TableCell.EndContent.Switch(checked = state.flags.ostProductListPortokoderExperiment == "B", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(ostProductListPortokoderExperiment = "B")) } }
            false -> null
        },
    )

    TableCell(
        labelLeft = "Variant C",
        endContent = TableCell.EndContent.Switch(checked = state.flags.ostProductListPortokoderExperiment == "C", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(ostProductListPortokoderExperiment = "C")) } }
            false -> null
        },
    )

    // Last portokoder option. As in every selector here, the copy changes only
    // ostProductListPortokoderExperiment and keeps all other flags.
    TableCell(
        labelLeft = "Variant D",
        endContent = TableCell.EndContent.Switch(checked = state.flags.ostProductListPortokoderExperiment == "D", enabled = state.editable),
        onClick = when (state.editable) {
            true -> { { setFeatureFlags(state.flags.copy(ostProductListPortokoderExperiment = "D")) } }
            false -> null
        },
    )
}

/**
 * Renders the screen with a default-constructed DebugMenuFeatureTogglesState and no-op callbacks.
 * Taps send their copies nowhere, so every switch keeps the default values and the rows stay in
 * whatever editable state the default gives.
 */
@Composable
private fun DebugMenuFeatureTogglesPreview() {
    DebugMenuFeatureToggles(
        state = DebugMenuFeatureTogglesState(),
        onBack = {},
        setFeatureFlagsEditable = {},
        setFeatureFlags = {},
        setFeatureFlagsAndRestart = {},
    )
}
