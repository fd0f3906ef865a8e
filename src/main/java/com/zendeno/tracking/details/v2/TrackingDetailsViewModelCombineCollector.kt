/*
 * Builds one tracking-details view state from the seven values handed over as an untyped array,
 * and emits it to the given collector. collect unpacks the array by position and reads the account
 * name from the encrypted preferences flow. It turns the tracking item into view data whose
 * callbacks are action objects holding the view model, then derives the header, description,
 * sections, filtered action list and delivery updates. Everything is folded into a single
 * TrackingDetailsViewState, and most fields are null when there is no tracking item. The class
 * keeps no state beyond the view model it reads from.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.preferences.Preferences
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.learnMoreREKActions
import com.zendeno.tracking.common.data.learnMoreTrackingActions
import com.zendeno.tracking.common.data.shouldHideShareButtonForStatuses
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.toTrackingDetailActions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Wraps the view model so collect can reach its context, settings, repositories and helper
 * methods, and pass it into every action object it creates.
 */
class TrackingDetailsViewModelCombineCollector(
    private val model: TrackingDetailsViewModel,
) {
    /**
     * Emits exactly one view state per call, after suspending once to read account preferences.
     */
    suspend fun collect(
        collector: FlowCollector<TrackingDetailsViewModel.TrackingDetailsViewState>,
        args: Array<Any?>,
    ) {
        // The array must hold at least seven entries in this fixed order, because each value is
        // cast by index. A shorter array or a value of the wrong type fails here with an
        // exception, and nothing is emitted.
        val preferences = args[0] as Preferences
        val theme = args[1] as ZendeNoAppTheme
        val showBoxSendActions = args[2] as Boolean
        val showWithinReservation = args[3] as Boolean
        // These three positions may hold null, since the casts target nullable types. A null
        // tracking item leads to an empty action list and null view data.
        val trackingItem = args[4] as TrackingDetailsItem?
        val dialogType = args[5] as TrackingDetailsDialogType?
        val printShippingLabelState = args[6] as PrintShippingLabelState?

        val encryptedPrefs = model.encryptedPreferencesRepository.accountPreferencesFlow.first()
        // The preferences were read with first(), so each collect call takes one current snapshot
        // and does not keep observing later account changes.
        val firstName = encryptedPrefs.firstName
        val familyName = encryptedPrefs.familyName
        // A full name is built only when both parts are non-empty. For example, "Ada" and "Lee"
        // give "Ada Lee", while "Ada" with a null or empty family name gives null.
        val name = if (!firstName.isNullOrEmpty() && !familyName.isNullOrEmpty()) {
            "$firstName $familyName"
        } else {
            null
        }

        // View data is null when there is no tracking item, and every field of the state read from
        // it is then null too.
        val viewData = trackingItem?.let {
            // Login state, level-up state and the feature toggle are queried again on each call,
            // so the result reflects their current values rather than cached ones.
            it.asViewData(
                context = model.context,
                displayBoxSendActions = showBoxSendActions,
                reservationsActionMode = showWithinReservation,
                appRedesignEnabled = model.appSettings.appRedesignEnabled,
                theme = theme,
                toggleActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelToggleAction(model, showBoxSendActions),
                toggleStateAction = TrackingDetailsViewModel.TrackingDetailsViewModelToggleStateAction(model, showWithinReservation),
                withdrawAction = TrackingDetailsViewModel.TrackingDetailsViewModelWithdrawAction(model, trackingItem),
                dateAction = TrackingDetailsViewModel.TrackingDetailsViewModelReturnDateAction(model),
                showRecipientAddressAction = TrackingDetailsViewModel.ShowRecipientAddressDialogAction(model),
                sustainabilityAction = TrackingDetailsViewModel.SustainabilityDialogAction(model),
                colloAction = TrackingDetailsViewModel.ShowColloInfoAction(model),
                removeAction = TrackingDetailsViewModel.RemoveClickedAction(model),
                archiveAction = TrackingDetailsViewModel.ArchiveClickedAction(model),
                refreshActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelRefreshAction(model),
                copyActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelCopyItemIdAction(model),
                shareActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelStringAction(model),
                analyticsActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelNameAction(model),
                popupActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelMessageAction(model),
                copyShipmentActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelCopyShipmentIdAction(model),
                permanentDeliveryAction = TrackingDetailsViewModel.TrackingDetailsViewModelMarkDeliveredAction(model),
                navigateAction = TrackingDetailsViewModel.TrackingDetailsViewModelDirectionAction(model),
                updateAction = TrackingDetailsViewModel.TrackingDetailsViewModelUpdateAction(model),
                shareStringActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelShareAction(model),
                isLoggedIn = model.encryptedPreferencesRepository.isLoggedIn(),
                isLevelledUp = model.encryptedPreferencesRepository.isLevelledUp(),
                identificationInfoActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelIdentificationInfoAction(model, it, name),
                country = model.appSettings.country,
                territoryAction = TrackingDetailsViewModel.TrackingDetailsViewModelEmptyAction,
                locateZendenoAction = TrackingDetailsViewModel.TrackingDetailsViewModelNoOpAction,
                isSharingEnabled = it.isSharingEnabled,
                dkSysaLorEnabled = model.featureToggleRepository.isDKSysaLorEnabled(),
                showQrCode = model.shouldShowQrCode(it),
                pickupCodeInfo = model.getPickupCodeInfo(it),
            )
        }

        // Picks the first StatusHeader among the header section items. The safe cast leaves the
        // header null when no such item exists.
        val header = viewData?.headerSection?.listItems?.firstOrNull { it is TrackingDetailsSection.StatusHeader } as? TrackingDetailsSection.StatusHeader
        // Works the same way for the first ActionDescription item, keeping only its description
        // text.
        val description = (viewData?.headerSection?.listItems?.firstOrNull { it is TrackingDetailsSection.ActionDescription } as? TrackingDetailsSection.ActionDescription)?.description
        // The header information sections are built straight from the tracking item, not from the
        // view data, using their own set of action callbacks.
        val sections = trackingItem?.headerInformationSection(
            context = model.context,
            identifiedWithPhotoIdActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelItemClickAction(model, trackingItem),
            isLoggedIn = model.encryptedPreferencesRepository.isLoggedIn(),
            isLevelledUp = model.encryptedPreferencesRepository.isLevelledUp(),
            dkSysaLorEnabled = model.featureToggleRepository.isDKSysaLorEnabled(),
            country = model.appSettings.country,
            appRedesignEnabled = model.appSettings.appRedesignEnabled,
            servicePointSelectedAction = TrackingDetailsViewModel.TrackingDetailsViewModelServicePointSelectedAction(model),
            actionClickCallback = TrackingDetailsViewModel.TrackingDetailsViewModelActionClickCallback(model),
            identificationInfoActionMode = TrackingDetailsViewModel.TrackingDetailsViewModelShowIdentificationInfoAction(model, trackingItem, name),
        )
        // Share is offered only when there is an item, sharing is enabled on it, and its status is
        // not in the hidden-share set.
        val showShare = trackingItem != null &&
            trackingItem.isSharingEnabled &&
            trackingItem.status !in shouldHideShareButtonForStatuses
        val rawActions = trackingItem?.headerData?.actions
        // An empty list results when there is no item or it carries no actions. Otherwise,
        // learn-more actions, slip and code displays, the outgoing QR code and the two
        // how-it-works actions are dropped, and the rest keep their order.
        val baseActions = when {
            trackingItem == null || rawActions == null -> emptyList()
            else -> {
                rawActions.filterNot { action ->
                    action in learnMoreTrackingActions || action in learnMoreREKActions ||
                        action == TrackingAction.ShowDigitalSlip || action == TrackingAction.ShowPakkeboksCodes ||
                        action == TrackingAction.ShowOutgoingQrCode || action == TrackingAction.BoxSendHowItWorks ||
                        action == TrackingAction.WithReservationHowItWorks
                }
            }
        }
        // Share is appended last. For example, raw actions [A, ShowDigitalSlip] with showShare
        // true give [A, Share].
        val actionsToDisplay = if (showShare) baseActions + TrackingAction.Share else baseActions
        // Both flags are false when there is no item, because the null-safe comparisons yield
        // false.
        val trackingActionItems = actionsToDisplay.toTrackingDetailActions(
            trackingItem?.isIdentifiedWithPhotoId == true,
            trackingItem?.status == TrackingStatus.CustomsInvoicePaid,
        )
        val deliveryUpdatesSection = trackingItem?.deliveryUpdatesSection()

        // The app theme falls back to DEFAULT when there is no view data. The dialog type and
        // print label state pass through unchanged from the array.
        collector.emit(
            TrackingDetailsViewModel.TrackingDetailsViewState(
                preferences = preferences,
                trackingDetailsItem = trackingItem,
                statusHeaderData = header,
                trackingDetailsSections = sections,
                trackingActionItems = trackingActionItems,
                deliveryUpdatesSection = deliveryUpdatesSection,
                bannerSectionInfo = viewData?.bannerInfo,
                parcelInfo = viewData?.parcelInfo,
                dialogType = dialogType,
                identificationSectionInfo = viewData?.identificationSection,
                pickupSectionInfo = viewData?.pickupInfo,
                dimensionAndWeightSectionInfo = viewData?.dimensionAndWeight,
                brandingSectionInfo = viewData?.brandingSectionInfo,
                chatBotSectionInfo = viewData?.chatSection,
                settingsTrackingSectionInfo = viewData?.settings,
                appTheme = viewData?.appTheme ?: ZendeNoAppTheme.DEFAULT,
                actionDescription = description,
                trackingDetailsViewData = viewData,
                printShipmentLabelState = printShippingLabelState,
            ),
        )
    }
}
