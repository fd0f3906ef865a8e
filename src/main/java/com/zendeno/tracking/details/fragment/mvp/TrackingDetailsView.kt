/*
 * Declares the calls a presenter makes into the tracking details screen: one method pushes the
 * whole display state as TrackingDetailsViewData, and the rest open other flows, tutorials,
 * dialogs, links and toasts. Confirmation dialogs such as archive, delete or change name receive
 * their action as a callback, so the presenter supplies what happens on confirm. Progress display
 * is split into separate show and hide calls that the caller has to pair. Several methods carry
 * default arguments, which Kotlin lets implementations inherit but not redefine.
 */
package com.zendeno.tracking.details.fragment.mvp

import android.graphics.Rect
import android.net.Uri
import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.TrackingDirection
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.DropOffData
import com.zendeno.data.LiveTrackMessageType
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.tracking.common.data.ShareCodeError
import com.zendeno.tracking.common.views.DeliveryOptionDialogType
import com.zendeno.tracking.details.data.TrackingChangeDeliveryOpenData
import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import com.zendeno.tutorial.bigbox.BigBoxOnboardingData
import com.zendeno.tutorial.cleveron.CleveronOnboardingData
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.SydaTixTutorialType

/**
 * `TrackingDetailsView` interface defines the methods the presenter calls to update the
 * tracking details view.
 */
interface TrackingDetailsView : PresenterView {
    /**
     * Takes the complete display state in one object; the interface has no per-field setters, so
     * screen content changes go through this one call.
     */
    fun setViewData(viewData: TrackingDetailsViewData)
    /**
     * Only hides; nothing here tracks whether showProgressDialog ran, so the presenter must pair
     * the two calls itself.
     */
    fun hideProgressDialog()
    fun openDeliveryPhotoView(itemId: String)
    fun openDeviationPhotoView(itemId: String)
    fun showGooglePlayInAppReview()
    fun openDeliveryImageAccessDialog(type: DeliveryPhotoBottomSheetType)
    fun exit()
    fun openProfileLogin(origin: ProfileAnalytics.LoginOrigin, action: ProfileAnalytics.Action)
    fun showProgressDialog()
    /**
     * The flag picks between a network error and any other failure; no error detail beyond that
     * reaches the view.
     */
    fun showErrorDialog(isNetworkError: Boolean)
    /**
     * Callers may pass only shipmentId, giving null drop-off data and false for the send-return
     * flag; an overriding implementation inherits these defaults and cannot change them.
     */
    fun openJalraVexFlow(
        shipmentId: String,
        dropOffData: DropOffData? = null,
        isJalleVanSendReturnEnabled: Boolean = false
    )
    fun openJalraVexOnboarding(returnDestination: String?)
    fun openCleveronTutorial(cleveronOnboardingData: CleveronOnboardingData)
    fun openBigBoxTutorial(bigBoxData: BigBoxOnboardingData)
    fun openJalraVexFindMap()
    /**
     * The callback carries the archive action itself, so the dialog can run it without its own
     * route back to the presenter; senderName may be null.
     */
    fun displayArchiveDialog(itemCount: Int, senderName: String?, onArchiveClicked: () -> Unit)
    fun displayUnarchiveDialog(itemCount: Int, senderName: String?, onUnarchiveClicked: () -> Unit)
    fun openSydatixTutorial(
        shipmentId: String,
        requiresRegistration: Boolean,
        senderName: String?,
        tutorialType: SydaTixTutorialType,
        registerType: BoxTutorialRegisterType?,
        isOwnedByUser: Boolean
    )
    fun openSydaTixFlow(itemId: String, boxType: SydaTixType, sydaTixV2Enabled: Boolean, sydaTixMode: SydaTixMode)
    fun openBoxSendOnboarding()
    fun openOptionalReturnOnboarding(returnDestination: String?)
    fun openDropOff(dropOffData: DropOffData)
    fun openFlexFlow(shipmentId: String, preselectedServicePoint: String, preselectedServicePointId: String?)
    fun openDorvelixFlow(isUserLevelledUp: Boolean)
    fun openTelriTraLevelUpOnboarding()
    fun openTelriTraLevelUpTutorial()
    fun openRelocateFlow(itemId: String, type: TrackingAnalytics.AnalyticsDistributionPointType)
    fun openSysaLorFlow(itemId: String)
    fun openChangeIdentificationPopup(itemId: String, type: SysaLorType)
    fun openChat(itemId: String)
    fun openChatPrivacyLink()
    fun openCustomsFlow(itemId: String)
    fun openReturnCodeOnBoarding(returnDestination: String?)
    fun openReturnCodeView(itemId: String, printShippingLabelData: PrintShippingLabelData)
    fun openBoxWithReservationOnboarding(returnDestination: String?, timeLeftMin: Long, mode: BoxReservationMode)
    fun openLiveTrackingAccessDialog(type: LiveTrackMessageType)
    fun openQrCodeReturnOnboarding(returnDestination: String?)
    fun openLabellessReturnOnBoarding(returnDestination: String?)
    fun openBoxReturnOnBoarding(returnDestination: String?)
    fun openPdfUri(pdfUri: Uri)
    fun openExternalFlexLink(flexFallbackUrl: Uri)
    /**
     * The Rect gives the bounds of the quick action menu anchor, the only position information
     * this call carries.
     */
    fun openEmailOrNumber(quickActionMenuAnchor: Rect)
    fun showDoorCodeFlow(itemId: String)
    fun openShareLink(shareableQueryString: String)
    fun openSendFeedbackView(shipmentId: String)
    /**
     * hasBoxCredentialsToSign defaults to false, so call sites that omit it are treated as having
     * no box credentials to sign.
     */
    fun openShareCodeConsent(
        shareInfoType: ShareInfoType,
        shareableQueryString: String,
        hasBoxCredentialsToSign: Boolean = false
    )
    fun openJalraVexChangePopup(shipmentId: String, cancellationLink: Uri)
    fun openPrintShippingLabel(shipmentId: String, recipient: String, outgoingQrCode: String)
    fun openEditReservation()
    fun showPrintAtServicePointCodeView(itemId: String)
    fun openPickupCodeView(itemId: String, hideBankIdButtonForCleveron: Boolean)
    fun openColloEmailRegistrationFlow()
    fun openColloPhoneRegistrationFlow()
    /**
     * type is nullable, so step-up identification can be opened without any share info type.
     */
    fun openStepUpIdentify(bankIdSigningExtras: BankIdSigningExtras.StepUp, type: ShareInfoType?)
    fun openREKRequiredSlipTutorial(withCourier: Boolean)
    fun openFindDropOffLocation()

    fun displaySignUpDialogForInAppSupport(country: ZendeNoCountry, onContinueClicked: () -> Unit)
    fun showInfoDialog(type: TrackingDetailsInfoDialogType)
    /**
     * Unlike the other confirmation dialogs, this one takes no callback; the follow-up is
     * described by openData and dialogType, together with the split-shipment flag.
     */
    fun displayChangeDeliveryDialog(
        itemCount: Int,
        senderName: String?,
        dialogType: DeliveryOptionDialogType,
        openData: TrackingChangeDeliveryOpenData,
        isSplitShipment: Boolean
    )
    fun displayChangeNameDialog(
        itemCount: Int,
        senderName: String?,
        onConfirmClicked: () -> Unit
    )
    fun displayChangeDirectionDialog(
        itemCount: Int,
        senderName: String?,
        changeToDirection: TrackingDirection,
        onMoveClicked: () -> Unit
    )
    fun displayConfirmDelete(
        itemCount: Int,
        senderName: String?,
        onDeleteClicked: () -> Unit
    )
    fun showNoCourierSharingDialog()
    fun showCannotShareDKSysaLor()
    fun showCannotShareJalleVanSendReturn()
    /**
     * Both flags default to false, so a call with no arguments enables neither Swan nor
     * fossil-free.
     */
    fun showSustainabilityDialog(showSwan: Boolean = false, showFossilFree: Boolean = false)
    fun showSwanInfoDialog()
    fun showFossilFreeInfoDialog()
    fun showShareInfoSysaLorDk(shareLink: String, isUserLevelledUpAndHasSysaLor: Boolean, itemId: String)
    fun showShareMenu(shareLink: String)
    /**
     * One of two showShareCodeError overloads: Kotlin picks this one for a Boolean argument and
     * the next for a ShareCodeError, at compile time by argument type.
     */
    fun showShareCodeError(isNetworkError: Boolean)
    fun showShareCodeError(shareCodeError: ShareCodeError)
    fun showClipboardToast(text: String)
}
