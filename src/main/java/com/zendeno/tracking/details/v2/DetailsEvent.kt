/*
 * Declares a closed set of one-shot events for a tracking details screen, each one naming a dialog
 * to show, a flow or view to open, a toast, a progress state or an exit. Events that need input
 * carry it as fields, so the receiver does not look anything up. The delete, archive, unarchive,
 * rename, move and sign-up dialog events also carry a callback that the receiver invokes when the
 * user confirms. Objects carry no data and exist as single instances.
 */
package com.zendeno.tracking.details.v2

import android.net.Uri
import com.zendeno.TrackingDirection
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import com.zendeno.data.LiveTrackMessageType
import com.zendeno.data.ShipmentId
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.tracking.common.data.ShareCodeError
import com.zendeno.tracking.common.views.DeliveryOptionDialogType
import com.zendeno.tracking.details.data.TrackingChangeDeliveryOpenData
import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import com.zendeno.tutorial.bigbox.BigBoxOnboardingData
import com.zendeno.tutorial.cleveron.CleveronOnboardingData
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.SydaTixTutorialType
import com.zendeno.ui.compose.QuickActionMenuAnchor

/**
 * Because the class is sealed and every subclass is nested here, a `when` expression over it must
 * cover every case, so adding an event makes each such `when` fail to compile until it handles the
 * new case.
 */
sealed class DetailsEvent {

    /**
     * Data class equality includes the lambda field, and lambdas compare by reference, so two
     * delete events with the same count and sender are still unequal when their callbacks are
     * different instances. senderName is nullable, so the dialog must handle a missing name.
     */
    data class DisplayConfirmDelete(
        val itemCount: Int,
        val senderName: String?,
        val onDeleteClicked: () -> Unit
    ) : DetailsEvent()

    data class DisplayArchiveDialog(
        val itemCount: Int,
        val senderName: String?,
        val onArchiveClicked: () -> Unit
    ) : DetailsEvent()

    data class DisplayUnarchiveDialog(
        val itemCount: Int,
        val senderName: String?,
        val onUnarchiveClicked: () -> Unit
    ) : DetailsEvent()

    data class DisplayChangeNameDialog(
        val itemCount: Int,
        val senderName: String?,
        val onConfirmClicked: () -> Unit
    ) : DetailsEvent()

    /**
     * Unlike its sibling dialogs, this one has no confirm callback; the receiver gets openData and
     * dialogType and acts on them itself.
     */
    data class DisplayChangeDeliveryDialog(
        val itemCount: Int,
        val senderName: String?,
        val dialogType: DeliveryOptionDialogType,
        val openData: TrackingChangeDeliveryOpenData,
        val isSplitShipment: Boolean
    ) : DetailsEvent()

    /**
     * changeToDirection is the target direction the item would be moved to, not its current one.
     */
    data class DisplayChangeDirectionDialog(
        val itemCount: Int,
        val senderName: String?,
        val changeToDirection: TrackingDirection,
        val onMoveClicked: () -> Unit
    ) : DetailsEvent()

    data class DisplaySignUpDialogForInAppSupport(
        val country: ZendeNoCountry,
        val onContinueClicked: () -> Unit
    ) : DetailsEvent()

    /**
     * Objects are singletons, so every emission of the same object is equal to the last; a stream
     * that drops values equal to the previous one would swallow a repeat.
     */
    object OpenPrivacyLink : DetailsEvent()

    object OpenTelriTraLevelUpOnboarding : DetailsEvent()

    object OpenTelriTraLevelUpTutorial : DetailsEvent()

    object OpenDeliveryUpdates : DetailsEvent()

    data class OpenSendFeedbackView(val shipmentId: ShipmentId) : DetailsEvent()

    data class OpenCustomsFlow(val itemId: ItemId) : DetailsEvent()

    /**
     * hasBoxCredentialsToSign defaults to false, so call sites that do not deal with box
     * credentials can omit it.
     */
    data class OpenShareCodeConsent(
        val shareInfoType: ShareInfoType,
        val shareableQueryString: String,
        val hasBoxCredentialsToSign: Boolean = false,
    ) : DetailsEvent()

    data class OpenProfileLogin(
        val origin: ProfileAnalytics.LoginOrigin,
        val action: ProfileAnalytics.Action
    ) : DetailsEvent()

    data class OpenSysaLorFlow(val itemId: ItemId) : DetailsEvent()

    data class OpenChangeIdentificationPopup(val itemId: ItemId, val type: SysaLorType) : DetailsEvent()

    data class OpenEmailOrNumber(val quickActionMenuAnchor: QuickActionMenuAnchor) : DetailsEvent()

    object OpenColloEmailRegistrationFlow : DetailsEvent()

    object OpenColloPhoneRegistrationFlow : DetailsEvent()

    data class OpenIdentificationInfoDialog(
        val identificationInfoType: IdentificationInfoType,
        val telriTraName: String?,
    ) : DetailsEvent()

    data class OpenLiveTrackingAccessDialog(val type: LiveTrackMessageType) : DetailsEvent()

    data class OpenDeliveryPhotoView(val itemId: ItemId) : DetailsEvent()

    data class OpenDeviationPhotoView(val itemId: ItemId) : DetailsEvent()

    /**
     * The Boolean is passed through unchanged; this event does not say which items are Cleveron
     * ones.
     */
    data class OpenPickupCodeView(
        val itemId: ItemId,
        val hideBankIdButtonForCleveron: Boolean,
    ) : DetailsEvent()

    data class OpenDeliveryImageAccessDialog(val type: DeliveryPhotoBottomSheetType) : DetailsEvent()

    data class ShowCodeToBePrintedInServicePoint(val itemId: ItemId) : DetailsEvent()

    data class ShowDoorCodeFlow(val itemId: ItemId) : DetailsEvent()

    /**
     * preselectedServicePoint is required but its id is nullable, so a point can be preselected by
     * value with no id.
     */
    data class OpenFlexFlow(
        val shipmentId: ShipmentId,
        val preselectedServicePoint: String,
        val preselectedServicePointId: String?
    ) : DetailsEvent()

    data class OpenDorvelixFlow(val isUserLevelledUp: Boolean) : DetailsEvent()

    data class OpenREKRequiredSlipTutorial(val withCourier: Boolean) : DetailsEvent()

    data class OpenPrintShippingLabel(
        val shipmentId: ShipmentId,
        val recipient: String,
        val outgoingQrCode: String
    ) : DetailsEvent()

    data class OpenRelocateFlow(
        val itemId: ItemId,
        val type: TrackingAnalytics.AnalyticsDistributionPointType
    ) : DetailsEvent()

    object OpenFindDropOffLocation : DetailsEvent()

    data class OpenDropOff(val dropOffData: DropOffData) : DetailsEvent()

    /**
     * returnDestination is nullable here and in the other onboarding events below, so each
     * receiver must handle a missing destination.
     */
    data class OpenJalraVexOnboarding(val returnDestination: String?) : DetailsEvent()

    data class OpenOptionalReturnOnboarding(val returnDestination: String?) : DetailsEvent()

    data class OpenLabellessReturnOnboarding(val returnDestination: String?) : DetailsEvent()

    object OpenBoxSendOnboarding : DetailsEvent()

    object OpenEditReservation : DetailsEvent()

    /**
     * timeLeftMin is a Long with no range enforced here; the mode decides which reservation
     * variant the onboarding shows.
     */
    data class OpenBoxWithReservationOnboarding(
        val returnDestination: String?,
        val timeLeftMin: Long,
        val mode: BoxReservationMode,
    ) : DetailsEvent()

    data class OpenBoxReturnOnBoarding(val returnDestination: String?) : DetailsEvent()

    data class OpenReturnCodeView(val itemId: ItemId) : DetailsEvent()

    data class OpenQrCodeReturnOnboarding(val returnDestination: String?) : DetailsEvent()

    data class OpenChat(val itemId: ItemId) : DetailsEvent()

    data class OpenCleveronTutorial(
        val cleveronOnboardingData: CleveronOnboardingData
    ) : DetailsEvent()

    data class OpenBigBoxTutorial(
        val bigBoxData: BigBoxOnboardingData
    ) : DetailsEvent()

    /**
     * SydaTix details need the item as well as the distribution point, whereas service point
     * details need only the point and its country code.
     */
    data class OpenSydaTixDetails(
        val distributionPointId: String,
        val itemId: ItemId,
        val countryCode: String,
    ) : DetailsEvent()

    data class OpenServicePointDetails(
        val distributionPointId: String,
        val countryCode: String,
    ) : DetailsEvent()

    /**
     * registerType is nullable while requiresRegistration is a plain flag, so the two can
     * disagree; the receiver must handle a null type even when registration is required.
     */
    data class OpenSydatixTutorial(
        val shipmentId: ShipmentId,
        val requiresRegistration: Boolean,
        val senderName: String?,
        val tutorialType: SydaTixTutorialType,
        val registerType: BoxTutorialRegisterType?,
        val isOwnedByUser: Boolean
    ) : DetailsEvent()

    /**
     * The V2 flag and mode travel inside the event, so the receiver acts on the values computed
     * when the event was built.
     */
    data class OpenSydaTixFlow(
        val itemId: ItemId,
        val boxType: SydaTixType,
        val sydaTixV2Enabled: Boolean,
        val sydaTixMode: SydaTixMode,
    ) : DetailsEvent()

    /**
     * Both extra fields have defaults, so `OpenJalraVexFlow(shipmentId)` opens the flow with no
     * drop-off data and the send-return option off.
     */
    data class OpenJalraVexFlow(
        val shipmentId: ShipmentId,
        val dropOffData: DropOffData? = null,
        val isJalleVanSendReturnEnabled: Boolean = false
    ) : DetailsEvent()

    /**
     * cancellationLink is a parsed Uri, so the receiver can open it without parsing a string.
     */
    data class OpenJalraVexChangePopup(
        val shipmentId: ShipmentId,
        val cancellationLink: Uri
    ) : DetailsEvent()

    object OpenJalraVexFindMap : DetailsEvent()

    data class OpenExternalFlexLink(val flexFallbackUrl: Uri) : DetailsEvent()

    data class OpenPdfUri(val pdfUri: Uri) : DetailsEvent()

    object ShowGooglePlayInAppReview : DetailsEvent()

    /**
     * isNetworkError lets one event type cover both network failures and other failures; the next
     * event uses the same split.
     */
    data class ShowErrorDialog(val isNetworkError: Boolean) : DetailsEvent()

    data class ShareServerError(val isNetworkError: Boolean) : DetailsEvent()

    /**
     * The whole ShareCodeError value is passed, so the receiver chooses the message by its case.
     */
    data class ShowShareCodeError(
        val shareCodeError: ShareCodeError
    ) : DetailsEvent()

    data class ShowShareMenu(val shareLink: String) : DetailsEvent()

    data class OpenShareLink(val shareableQueryString: String) : DetailsEvent()

    /**
     * Only the StepUp variant of BankIdSigningExtras is accepted, so other signing extras cannot
     * be sent through this event; type may be null.
     */
    data class OpenStepUpIdentify(
        val bankIdSigningExtras: BankIdSigningExtras.StepUp,
        val type: ShareInfoType?
    ) : DetailsEvent()

    /**
     * isUserLevelledUpAndHasSysaLor combines two conditions into one flag, so the view does
     * not check them separately.
     */
    data class ShowShareInfoSysaLorDk(
        val shareLink: String,
        val isUserLevelledUpAndHasSysaLor: Boolean,
        val itemId: ItemId,
    ) : DetailsEvent()

    object ShowCannotShareDKSysaLor : DetailsEvent()

    object ShowCannotShareJalleVanSendReturn : DetailsEvent()

    object ShowNoCourierSharingDialog : DetailsEvent()

    data class ShowInfoDialog(val type: TrackingDetailsInfoDialogType) : DetailsEvent()

    /**
     * The two flags are independent, so the dialog may be asked to show either section, both or
     * neither.
     */
    data class ShowSustainabilityDialog(
        val showSwan: Boolean,
        val showFossilFree: Boolean
    ) : DetailsEvent()

    object ShowFossilFreeInfoDialog : DetailsEvent()

    object ShowSwanInfoDialog : DetailsEvent()

    data class ShowClipboardToast(val text: String) : DetailsEvent()

    /**
     * Show and hide carry no id, so a receiver cannot tell which show a given hide answers; two
     * shows followed by one hide look the same as one of each.
     */
    object ShowProgressDialog : DetailsEvent()

    object HideProgressDialog : DetailsEvent()

    /**
     * Exit has no payload; how the screen closes is left to the receiver.
     */
    object Exit : DetailsEvent()
}
