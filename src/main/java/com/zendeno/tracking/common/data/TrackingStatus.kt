/*
 * Turns raw tracking inputs into one TrackingStatus, then maps that status to UI resources: short
 * label strings, list icons, status colours and header illustrations. getResolvedTrackingStatus is
 * the entry point for the status. It walks an ordered chain of checks, and the first match wins.
 * It relies on small private mappers for live-tracking states, backend status strings, customs
 * states and flex selections. The illustration functions first try a seasonal variant through
 * selectSeasonalIllustrationResources. That helper only covers five status groups and returns null
 * for the rest, so the caller falls back to its default table. Apart from the Instant.now()
 * default in mightBeDeliveredProductLetter, every function here depends only on its arguments and
 * holds no shared state.
 */
package com.zendeno.tracking.common.data

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.zendeno.TrackingDirection
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationStatus
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.views.R as ViewsR
import com.zendeno.data.AttemptedDeliveryType
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ReturnCodeType
import com.zendeno.jsoncache.remoteconfig.SendingType
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.livetracking.repositories.LiveTrackingStatus
import com.zendeno.location.DistributionPointType
import com.zendeno.tracking.common.R
import com.zendeno.tracking.common.data.TrackingStatus.*
import com.zendeno.ui.compose.SemanticColors
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * A letter slip that is still a stub is shown as on its way, and a complete one as the slip
 * itself. getResolvedTrackingStatus checks for letter slips before its generic isStub branch, so a
 * stub letter slip never becomes WaitingForInformation.
 */
private fun resolveLetterSlipStatus(isStub: Boolean): TrackingStatus {
    return if (isStub) TrackingStatus.LetterSlipOnItsWay else TrackingStatus.LetterSlip
}

@StringRes
fun TrackingStatus.asShortStatusStringRes(
    manuallyMarkedAsDelivered: Boolean,
    shouldUseNewTrackingTabV2: Boolean = false
): Int {
    // The manual flag is checked before the status is looked at. A Stopped or Delayed item that
    // the user marked as delivered therefore still gets the manually-marked label.
    if (manuallyMarkedAsDelivered) {
        return TranslationsR.string.tracking_status_manually_marked_as_delivered
    }

    // This when has no else branch, so any new TrackingStatus value fails to compile until it gets
    // a label here.
    return when (this) {
        CouldNotBeDelivered -> TranslationsR.string.tracking_status_delivery_impossible
        Delayed -> TranslationsR.string.tracking_status_delayed
        MightBeDelayed -> TranslationsR.string.tracking_status_expected_delay
        Stopped -> TranslationsR.string.tracking_status_stopped
        OnItsWay -> TranslationsR.string.tracking_status_on_its_way
        OutForDelivery -> TranslationsR.string.tracking_status_out_for_delivery
        DeliverySelectionRequired -> TranslationsR.string.tracking_status_delivery_selection_required
        // All three pending customs variants from TrackingCustomsState.toTrackingStatus share the
        // single invoice-found label, even though they are distinct statuses.
        CustomsInvoicePreparing,
        CustomsInvoiceFound,
        CustomsInvoiceFinalizing -> TranslationsR.string.tracking_status_customs_invoice_found

        ReadyForPickup, ReadyForPickupRecommended -> TranslationsR.string.tracking_status_available_for_delivery
        Delivered -> TranslationsR.string.tracking_status_delivered
        LetterSlipOnItsWay -> TranslationsR.string.tracking_status_on_its_way
        LetterSlip -> TranslationsR.string.tracking_status_available_for_delivery
        CustomsInvoicePaid,
        CustomsInvoiceFinalized  -> TranslationsR.string.tracking_status_customs_invoice_paid

        AttemptedDelivery,
        AttemptedDeliveryWithPhoto -> TranslationsR.string.poad_deliveryAttemptMade_label

        Registered -> TranslationsR.string.tracking_status_informed
        NotYetSent -> TranslationsR.string.tracking_status_informed_outgoing
        LabellessReturn, QrCodeReturn -> TranslationsR.string.tracking_qr_code_return_available
        OptionalReturn -> TranslationsR.string.tracking_optional_return_available

        JalleVanReserved -> TranslationsR.string.tracking_box_reserved
        // On the old tab, DroppedOffSend shows the same outgoing-informed text as NotYetSent. Only
        // the V2 tab gets a dedicated dropped-off text.
        DroppedOffSend -> when (shouldUseNewTrackingTabV2) {
            true -> TranslationsR.string.tracking_status_dropped_off_send
            else -> TranslationsR.string.tracking_status_informed_outgoing
        }

        DroppedOffReturn -> when (shouldUseNewTrackingTabV2) {
            true -> TranslationsR.string.tracking_box_return_dropped_off_title
            else -> TranslationsR.string.tracking_status_parcel_box_return_dropped_off
        }

        Returned -> TranslationsR.string.tracking_status_returned
        PickupBooked -> TranslationsR.string.tracking_status_return_pickup_booked
        DeliveryRefused -> TranslationsR.string.tracking_status_delivery_refused
        CustomsInvoiceRejected -> TranslationsR.string.tracking_status_customs_invoice_rejected

        // WaitingForInformation is what getResolvedTrackingStatus returns for a stub item, so it
        // gets the stub label.
        WaitingForInformation -> TranslationsR.string.tracking_status_stub
    }

}

/**
 * Builds the V2 header for a plain ReadyForPickup item. illustrationRes is always the plain
 * ready-for-pickup drawable, and backgroundIsDark is always false. Only illustrationResV2 and the
 * background colour change with the identify type, authorisation and country.
 */
private fun getReadyForPickupIllustrationResources(
    sydaTixIdentifyType: SydaTixIdentifyType?,
    bigBoxIdentifyType: BigBoxIdentifyType?,
    isAuthorised: Boolean,
    isDkSysaLorEnabled: Boolean,
    country: ZendeNoCountry
): TopIllustrationResources {
    // A SydaTix identify type takes precedence over a BigBox one when both are given. The bank or
    // code graphic is used only when both are null.
    return if (sydaTixIdentifyType != null) {
        TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_readyforpickup,
            illustrationResV2 = when (sydaTixIdentifyType) {
                SydaTixIdentifyType.CreateAccount,
                SydaTixIdentifyType.NumberOrEmail -> R.drawable.graphics_tracking_details_readyforpickupswipbox_createaccount

                SydaTixIdentifyType.PhoneNumber -> R.drawable.graphics_tracking_details_readyforpickupswipbox_registernumber
                SydaTixIdentifyType.Email -> R.drawable.graphics_tracking_details_readyforpickupswipbox_registeremail
                SydaTixIdentifyType.StepUp -> R.drawable.graphics_tracking_details_readyforpickupswipbox_identify
                SydaTixIdentifyType.None -> R.drawable.graphics_tracking_details_readyforpickupswipbox
            },
            backgroundColorRes = when (sydaTixIdentifyType) {
                // Every SydaTix identify type except None shares one highlighted background. None
                // keeps the ordinary ready-for-pickup background.
                SydaTixIdentifyType.CreateAccount,
                SydaTixIdentifyType.NumberOrEmail,
                SydaTixIdentifyType.PhoneNumber,
                SydaTixIdentifyType.Email,
                SydaTixIdentifyType.StepUp -> R.color.graphics_tracking_details_readyforpickup_sydatix

                SydaTixIdentifyType.None -> R.color.graphics_tracking_details_readyforpickup
            },
            backgroundIsDark = false
        )
    } else if (bigBoxIdentifyType != null) {
        TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_readyforpickup,
            illustrationResV2 = when (bigBoxIdentifyType) {
                BigBoxIdentifyType.CreateAccount,
                BigBoxIdentifyType.NumberOrEmail -> R.drawable.graphics_tracking_details_readyforpickupbigbox_createaccount

                BigBoxIdentifyType.PhoneNumber -> R.drawable.graphics_tracking_details_readyforpickupbigbox_registernumber
                BigBoxIdentifyType.Email -> R.drawable.graphics_tracking_details_readyforpickupbigbox_registeremail
                BigBoxIdentifyType.StepUp -> R.drawable.graphics_tracking_details_readyforpickupbigbox_identify
                // BigBox None falls back to the plain ready-for-pickup drawable, unlike SydaTix
                // None, which has its own box graphic.
                BigBoxIdentifyType.None -> R.drawable.graphics_tracking_details_readyforpickup
            },
            backgroundColorRes = when (bigBoxIdentifyType) {
                // BigBox reuses the SydaTix background colour resource for all its non-None
                // identify types, so the two box families look the same apart from the V2
                // drawable.
                BigBoxIdentifyType.CreateAccount,
                BigBoxIdentifyType.NumberOrEmail,
                BigBoxIdentifyType.PhoneNumber,
                BigBoxIdentifyType.Email,
                BigBoxIdentifyType.StepUp -> R.color.graphics_tracking_details_readyforpickup_sydatix

                BigBoxIdentifyType.None -> R.color.graphics_tracking_details_readyforpickup
            },
            backgroundIsDark = false
        )
    } else {
        // Both conditions must hold to get the Denmark-specific graphic. With the flag on but a
        // country other than Denmark, or with Denmark but the flag off, the other graphic is used.
        val topGraphic = if (isDkSysaLorEnabled && country == ZendeNoCountry.Denmark) {
            R.drawable.graphics_tracking_details_readyforpickup_mit_id_v2
        } else {
            R.drawable.graphics_tracking_details_readyforpickup_bank_id_v2
        }

        // Authorisation only changes the background tint and never the graphic, so an authorised
        // and an unauthorised item in the same country share the same illustration.
        val tintColor = if (isAuthorised) {
            R.color.graphics_tracking_details_readyforpickup_pickcode_authorised
        } else {
            R.color.graphics_tracking_details_readyforpickup
        }

        TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_readyforpickup,
            illustrationResV2 = topGraphic,
            backgroundColorRes = tintColor,
            backgroundIsDark = false
        )
    }
}

/**
 * Decides whether the latest flex selection should make an incoming item show OnItsWay in
 * getResolvedTrackingStatus. Pickup at a distribution point never does. Delivery to a service
 * point does only when the status is not "INFORMED". A null status counts as relevant, because
 * null differs from "INFORMED". For example, "EN_ROUTE" gives true and "INFORMED" gives false.
 * Recipient delivery and unsupported selections always count.
 */
private fun TrackingFlexSelection.isFlexSelectionRelevant(
    status: String?
): Boolean {
    return when (this) {
        is TrackingFlexSelection.PickupAtDistributionPoint -> false
        is TrackingFlexSelection.DeliveryToServicePoint -> status != "INFORMED"
        is TrackingFlexSelection.DeliveryToRecipient,
        is TrackingFlexSelection.Unsupported -> true
    }
}

/**
 * Planned and Loaded both mean the item has not left yet, so they map to OnItsWay. OnRoute, Late
 * and Early all map to OutForDelivery, because timing deviations do not change the status shown.
 */
private fun LiveTrackingStatus.mapLiveTrackingStatus(): TrackingStatus {
    return when (this) {
        LiveTrackingStatus.Completed -> Delivered
        LiveTrackingStatus.Planned -> OnItsWay
        LiveTrackingStatus.Loaded -> OnItsWay
        LiveTrackingStatus.OnRoute -> OutForDelivery
        LiveTrackingStatus.Late -> OutForDelivery
        LiveTrackingStatus.Early -> OutForDelivery
        LiveTrackingStatus.DeliveryImpossible -> CouldNotBeDelivered
    }
}

/**
 * Maps the backend's last valid status string by exact, case-sensitive match. Any string not
 * listed, including a lowercase "delivered", falls back to OnItsWay. For example, "CREATED" for an
 * Outgoing item yields NotYetSent.
 */
private fun String.mapLastValidStatusToTrackingStatus(direction: TrackingDirection): TrackingStatus {
    return when (this) {
        "DELAYED" -> Delayed
        "DELIVERED" -> Delivered
        "AVAILABLE_FOR_DELIVERY" -> ReadyForPickup
        "DELIVERY_REFUSED" -> DeliveryRefused
        "EXPECTED_DELAY" -> MightBeDelayed
        "STOPPED" -> Stopped
        "EN_ROUTE" -> OnItsWay
        "DELIVERY_IMPOSSIBLE" -> CouldNotBeDelivered
        "RETURNED" -> TrackingStatus.Returned
        "INFORMED" -> if (direction == TrackingDirection.Incoming) {
            TrackingStatus.Registered
        } else {
            TrackingStatus.NotYetSent
        }

        "CREATED" -> if (direction == TrackingDirection.Incoming) {
            TrackingStatus.Registered
        } else {
            TrackingStatus.NotYetSent
        }

        else -> OnItsWay
    }
}

/**
 * Shared by the four seasonal functions, which differ only in the drawables they pass. Background
 * colours and darkness are fixed per status group whatever the season. Statuses outside the five
 * groups return null, which tells the caller to use its default illustration.
 */
private fun TrackingStatus.selectSeasonalIllustrationResources(
    delivered: Int,
    deliveredV2: Int,
    ready: Int,
    readyV2: Int,
    onItsWay: Int,
    onItsWayV2: Int,
    letterSlip: Int,
    letterSlipV2: Int,
    registered: Int,
    registeredV2: Int
): TopIllustrationResources? {
    return when (this) {
        Delivered -> TopIllustrationResources(
            illustrationRes = delivered,
            illustrationResV2 = deliveredV2,
            backgroundColorRes = R.color.graphics_tracking_details_delivered,
            backgroundIsDark = false
        )

        ReadyForPickup -> TopIllustrationResources(
            illustrationRes = ready,
            illustrationResV2 = readyV2,
            backgroundColorRes = R.color.graphics_tracking_details_readyforpickup,
            backgroundIsDark = false
        )

        // OutForDelivery reuses the on-its-way seasonal art, matching the default table where both
        // statuses share one drawable.
        OnItsWay, OutForDelivery -> TopIllustrationResources(
            illustrationRes = onItsWay,
            illustrationResV2 = onItsWayV2,
            backgroundColorRes = R.color.graphics_tracking_details_onitsway,
            backgroundIsDark = false
        )

        // LetterSlipOnItsWay and LetterSlip share the letter-slip art, so the stub and final slip
        // look the same in a seasonal theme.
        LetterSlipOnItsWay, LetterSlip -> TopIllustrationResources(
            illustrationRes = letterSlip,
            illustrationResV2 = letterSlipV2,
            backgroundColorRes = R.color.graphics_tracking_details_letter_slip,
            backgroundIsDark = false
        )

        // Only this group gets a dark background, matching the default table for Registered and
        // NotYetSent.
        Registered, NotYetSent -> TopIllustrationResources(
            illustrationRes = registered,
            illustrationResV2 = registeredV2,
            backgroundColorRes = R.color.graphics_tracking_details_registered,
            backgroundIsDark = true
        )

        else -> null
    }
}

/**
 * The branch order is the priority rule: the first true condition decides, so moving a branch
 * changes results. For example, a box reservation dropped off for return wins even when
 * isConsideredDelivered is true. An incoming stub letter slip becomes LetterSlipOnItsWay rather
 * than WaitingForInformation. When nothing matches and lastValidStatus is null, the result is
 * OnItsWay.
 */
fun getResolvedTrackingStatus(
    isConsideredDelivered: Boolean,
    liveTrackingData: Pair<ItemId, LiveTrackingData?>?,
    isStub: Boolean,
    manuallyMarkedAsDelivered: Boolean,
    hasBookedJalraVex: Boolean,
    hasOptionalReturn: Boolean,
    outgoingQrCode: String?,
    returnCodeType: ReturnCodeType,
    hasPickupData: Boolean,
    customsState: TrackingCustomsState?,
    customsReadyForPayment: Boolean,
    isLetterSlip: Boolean,
    hasRequiredFlexSelection: Boolean,
    flexLatestSelection: TrackingFlexSelection?,
    lastValidStatus: String?,
    isBeingRelocated: Boolean,
    direction: TrackingDirection,
    consigneeCountryCode: String?,
    boxReservation: BoxReservation?,
    attemptedDeliveryType: AttemptedDeliveryType,
    sendingType: SendingType?,
    isRecommendedWithSlip: Boolean,
    appRedesignEnabled: Boolean
): TrackingStatus {
    return when {
        // Dropped-off box reservations rank above everything else, even delivered. When
        // boxReservation is null, the safe call yields null and both comparisons are false.
        boxReservation?.status == BoxReservationStatus.DroppedOff && boxReservation.mode == BoxReservationMode.Return -> {
            TrackingStatus.DroppedOffReturn
        }

        boxReservation?.status == BoxReservationStatus.DroppedOff && boxReservation.mode == BoxReservationMode.Send -> {
            TrackingStatus.DroppedOffSend
        }

        (isConsideredDelivered || manuallyMarkedAsDelivered) -> TrackingStatus.Delivered
        // Letter slips only count for incoming items. An outgoing letter slip falls through to the
        // later checks.
        isLetterSlip && (direction == TrackingDirection.Incoming) -> resolveLetterSlipStatus(isStub)
        isStub -> WaitingForInformation
        // A live-tracking status, when present, overrides the backend status string and every
        // later branch.
        liveTrackingData?.second?.status != null -> liveTrackingData.second?.status?.mapLiveTrackingStatus()
            ?: liveTrackingData.second?.status?.mapLiveTrackingStatus()!!

        // This is reached when a live-tracking pair exists with a non-null item id but no status;
        // such an item is still treated as out for delivery.
        liveTrackingData?.first?.let { OutForDelivery } != null -> OutForDelivery
        // An item being relocated shows as on its way, before any return, pickup or customs
        // handling.
        isBeingRelocated -> OnItsWay
        hasBookedJalraVex -> PickupBooked
        // For outgoing items sent from a service point, only "EN_ROUTE" yields OnItsWay. The next
        // branch turns every other status into NotYetSent, so "DELAYED", for example, would show
        // as NotYetSent here.
        sendingType == SendingType.SendFromServicePoint &&
            direction == TrackingDirection.Outgoing && lastValidStatus == "EN_ROUTE" -> OnItsWay

        sendingType == SendingType.SendFromServicePoint &&
            direction == TrackingDirection.Outgoing -> NotYetSent

        // An outgoing item with a QR code becomes LabellessReturn only for the LABELLESS return
        // code type. Any other type reaches the QrCodeReturn branch below.
        outgoingQrCode != null &&
            direction == TrackingDirection.Outgoing &&
            returnCodeType == ReturnCodeType.LABELLESS -> {
            LabellessReturn
        }

        outgoingQrCode != null && direction == TrackingDirection.Outgoing -> QrCodeReturn

        // Optional returns map to OptionalReturn only for outgoing items.
        hasOptionalReturn && direction == TrackingDirection.Outgoing -> OptionalReturn

        // Because the outgoing optional-return case is taken by the branch above, this branch can
        // only fire for other directions. It also needs the redesign flag and an unexpired box
        // reservation.
        appRedesignEnabled && hasOptionalReturn && boxReservation.hasNotExpired -> {
            JalleVanReserved
        }

        // The recommended pickup variant does not check direction, while plain ReadyForPickup
        // below needs an incoming item.
        hasPickupData && isRecommendedWithSlip -> ReadyForPickupRecommended

        hasPickupData && direction == TrackingDirection.Incoming -> ReadyForPickup

        // Customs is checked after pickup, so an item that is already ready for pickup shows
        // pickup rather than a customs status.
        customsState != null -> customsState.toTrackingStatus(
            consigneeCountryCode,
            customsReadyForPayment
        )

        // A required delivery selection only applies to incoming items. It ranks below customs and
        // pickup but above attempted delivery.
        hasRequiredFlexSelection && direction == TrackingDirection.Incoming -> DeliverySelectionRequired

        // Only the Photo and NoPhoto attempted-delivery types produce attempted-delivery statuses
        // here.
        attemptedDeliveryType == AttemptedDeliveryType.Photo -> AttemptedDeliveryWithPhoto

        attemptedDeliveryType == AttemptedDeliveryType.NoPhoto -> AttemptedDelivery

        // A relevant flex selection overrides the raw backend status. For example, an incoming
        // item with a DeliveryToRecipient selection and lastValidStatus "DELAYED" shows OnItsWay.
        flexLatestSelection?.isFlexSelectionRelevant(lastValidStatus) == true &&
            direction == TrackingDirection.Incoming -> OnItsWay

        // This is the last resort before the default. The string mapping itself falls back to
        // OnItsWay for unknown values.
        lastValidStatus != null -> lastValidStatus.mapLastValidStatusToTrackingStatus(direction)

        else -> OnItsWay
    }
}

@ColorRes
fun TrackingStatus.getStatusColorRes(): Int {
    return when (this) {
        CouldNotBeDelivered -> ViewsR.color.statusStopped
        Delayed -> ViewsR.color.statusPaused
        Stopped -> ViewsR.color.statusStopped
        MightBeDelayed -> ViewsR.color.statusPaused
        OnItsWay -> ViewsR.color.statusOnItsWay
        OutForDelivery -> ViewsR.color.statusOnItsWay
        DeliverySelectionRequired -> ViewsR.color.statusPaused
        CustomsInvoicePreparing, CustomsInvoiceFound, CustomsInvoiceFinalizing -> ViewsR.color.statusPaused
        ReadyForPickup, ReadyForPickupRecommended -> ViewsR.color.statusDelivered
        Delivered -> ViewsR.color.statusDelivered
        LetterSlipOnItsWay -> ViewsR.color.statusOnItsWay
        LetterSlip -> ViewsR.color.statusDelivered
        CustomsInvoicePaid, CustomsInvoiceFinalized -> ViewsR.color.statusDelivered
        AttemptedDelivery, AttemptedDeliveryWithPhoto -> ViewsR.color.statusPaused
        Registered -> ViewsR.color.statusRegistered
        NotYetSent -> ViewsR.color.statusRegistered
        LabellessReturn, QrCodeReturn -> ViewsR.color.statusRegistered
        OptionalReturn, JalleVanReserved, DroppedOffSend, DroppedOffReturn -> ViewsR.color.statusRegistered
        Returned -> ViewsR.color.statusRegistered
        PickupBooked -> ViewsR.color.statusRegistered
        DeliveryRefused -> ViewsR.color.statusStopped
        CustomsInvoiceRejected -> ViewsR.color.statusRegistered
        WaitingForInformation -> ViewsR.color.statusWaiting
    }
}

/**
 * Any one of three conditions is enough. For example, "AVAILABLE_FOR_DELIVERY" at a box with
 * credentials still unused gives false unless the item was marked delivered by hand.
 */
fun isConsideredDelivered(
    lastValidStatus: String?,
    isAtBox: Boolean,
    hasConsumedAllSydaTixCredentials: Boolean,
    isManuallyMarkedAsDelivered: Boolean
): Boolean {
    // A box pickup counts as collected only when the item is still AVAILABLE_FOR_DELIVERY, sits at
    // a box and every SydaTix credential has been consumed.
    val isCollectedAtBox = lastValidStatus == "AVAILABLE_FOR_DELIVERY" && isAtBox && hasConsumedAllSydaTixCredentials
    // A plain "DELIVERED" status counts on its own, whatever the box or credential flags say.
    return lastValidStatus == "DELIVERED" || isCollectedAtBox || isManuallyMarkedAsDelivered
}

/**
 * Only these five statuses count as negative. AttemptedDelivery and DeliverySelectionRequired
 * share the paused colour but are not negative, so shouldShowNegativeStatusInfo ignores them.
 */
fun TrackingStatus.isNegativeStatus(): Boolean {
    return when (this) {
        CouldNotBeDelivered,
        Delayed,
        MightBeDelayed,
        DeliveryRefused,
        Stopped -> true

        else -> false
    }
}

/**
 * distributionPointType only matters for ReadyForPickup and ReadyForPickupRecommended. The default
 * ServicePoint gives the generic pickup icon, and LetterSlip always uses the generic pickup icon.
 */
fun TrackingStatus.listIconRes(distributionPointType: DistributionPointType = DistributionPointType.ServicePoint): Int {
    return when (this) {
        CouldNotBeDelivered -> R.drawable.ic_list_couldnotbedelivered
        Delayed -> R.drawable.ic_list_delayed
        MightBeDelayed -> R.drawable.ic_list_delayed
        Stopped -> R.drawable.ic_list_stopped
        OnItsWay -> R.drawable.ic_list_onitsway
        OutForDelivery -> R.drawable.ic_list_onitsway
        DeliverySelectionRequired -> R.drawable.ic_list_deliveryselectionrequired
        CustomsInvoicePreparing, CustomsInvoiceFound, CustomsInvoiceFinalizing -> R.drawable.ic_list_customsinvoicefound
        // This nested when has no else branch, so a new distribution point type will not compile
        // until it is placed in one of the three icon groups.
        ReadyForPickup, ReadyForPickupRecommended -> when (distributionPointType) {
            DistributionPointType.ServicePoint,
            DistributionPointType.Depot,
            DistributionPointType.DeliveryPoint,
            DistributionPointType.Unknown -> R.drawable.ic_list_readyforpickup

            DistributionPointType.MyBox,
            DistributionPointType.Lahiboksi,
            DistributionPointType.Naerboks -> R.drawable.ic_list_readyforpickup_swip_box

            DistributionPointType.CollectInStore,
            DistributionPointType.GenericJalleVan,
            DistributionPointType.Pakkeboks,
            DistributionPointType.BigBox -> R.drawable.ic_list_readyforpickup_big_box
        }

        Delivered -> R.drawable.ic_list_delivered
        LetterSlipOnItsWay -> R.drawable.ic_list_onitsway
        LetterSlip -> R.drawable.ic_list_readyforpickup
        CustomsInvoicePaid, CustomsInvoiceFinalized -> R.drawable.ic_list_customsinvoicepaid
        AttemptedDelivery, AttemptedDeliveryWithPhoto -> R.drawable.ic_list_attempteddelivery
        // DroppedOffSend shares the registered icon, while DroppedOffReturn below uses the return
        // icon.
        Registered, NotYetSent, DroppedOffSend -> R.drawable.ic_list_registered
        LabellessReturn, QrCodeReturn -> R.drawable.ic_list_return
        OptionalReturn, JalleVanReserved, DroppedOffReturn -> R.drawable.ic_list_return
        Returned -> R.drawable.ic_list_return
        PickupBooked -> R.drawable.ic_list_jalravex
        DeliveryRefused -> R.drawable.ic_list_couldnotbedelivered
        CustomsInvoiceRejected -> R.drawable.ic_list_return
        WaitingForInformation -> R.drawable.ic_list_waitingforinformation
    }
}

/**
 * True when a mailbox letter's last event is more than six days old and it is not waiting for pickup.
 */
fun mightBeDeliveredProductLetter(
    lastValidStatus: String?,
    lastEventTime: Instant?,
    now: Instant = Instant.now(),
    deliveryType: DeliveryType?
): Boolean {
    // The event must be strictly older than six days. For example, with now at day 10, 12:00, an
    // event at day 4, 11:00 counts, but one at exactly day 4, 12:00 does not, because isBefore is
    // false. A null lastEventTime gives false.
    val didNotGetDelivered = lastEventTime?.isBefore(now.minus(6, ChronoUnit.DAYS)) == true &&
            lastValidStatus != "AVAILABLE_FOR_DELIVERY"
    // Only mailbox deliveries qualify. Any other delivery type, or a null one, gives false even
    // for an old event.
    return deliveryType == DeliveryType.Mailbox && didNotGetDelivered
}

/**
 * Both a negative status and a non-null body are needed, so a negative status without body text
 * shows no extra info.
 */
fun shouldShowNegativeStatusInfo(status: TrackingStatus, statusBody: String?) = status.isNegativeStatus() && statusBody != null

/**
 * Mirrors getStatusColorRes group for group using SemanticColors. Any change to one mapping must
 * be copied to the other, or the two UIs will disagree.
 */
fun TrackingStatus.statusColorResV2(colors: SemanticColors): Color {
    return when (this) {
        CouldNotBeDelivered -> colors.parcelStatusStopped
        Delayed -> colors.parcelStatusPaused
        Stopped -> colors.parcelStatusStopped
        MightBeDelayed -> colors.parcelStatusPaused
        OnItsWay -> colors.parcelStatusOnItsWay
        OutForDelivery -> colors.parcelStatusOnItsWay
        DeliverySelectionRequired -> colors.parcelStatusPaused
        CustomsInvoicePreparing, CustomsInvoiceFound, CustomsInvoiceFinalizing -> colors.parcelStatusPaused
        ReadyForPickup, ReadyForPickupRecommended -> colors.parcelStatusDelivered
        Delivered -> colors.parcelStatusDelivered
        LetterSlipOnItsWay -> colors.parcelStatusOnItsWay
        LetterSlip -> colors.parcelStatusDelivered
        CustomsInvoicePaid, CustomsInvoiceFinalized -> colors.parcelStatusDelivered
        AttemptedDelivery, AttemptedDeliveryWithPhoto -> colors.parcelStatusPaused
        Registered -> colors.parcelStatusRegistered
        NotYetSent -> colors.parcelStatusRegistered
        LabellessReturn, QrCodeReturn -> colors.parcelStatusRegistered
        OptionalReturn, JalleVanReserved, DroppedOffSend, DroppedOffReturn -> colors.parcelStatusRegistered
        Returned -> colors.parcelStatusRegistered
        PickupBooked -> colors.parcelStatusRegistered
        DeliveryRefused -> colors.parcelStatusStopped
        CustomsInvoiceRejected -> colors.parcelStatusRegistered
        WaitingForInformation -> colors.parcelStatusWaiting
    }
}

/**
 * Fall has its own art for all five seasonal status groups, including on its way.
 */
fun TrackingStatus.toFallIllustrationResources(): TopIllustrationResources? {
    return selectSeasonalIllustrationResources(
        delivered = R.drawable.graphics_tracking_details_delivered_fall,
        deliveredV2 = R.drawable.graphics_tracking_details_delivered_fall_v2,
        ready = R.drawable.graphics_tracking_details_readyforpickup_fall,
        readyV2 = R.drawable.graphics_tracking_details_readyforpickup_fall_v2,
        onItsWay = R.drawable.graphics_tracking_details_onitsway_fall,
        onItsWayV2 = R.drawable.graphics_tracking_details_onitsway_fall_v2,
        letterSlip = R.drawable.graphics_tracking_details_letter_slip_fall,
        letterSlipV2 = R.drawable.graphics_tracking_details_letter_slip_fall_v2,
        registered = R.drawable.graphics_tracking_details_registered_fall,
        registeredV2 = R.drawable.graphics_tracking_details_registered_fall_v2
    )
}

/**
 * A non-null seasonal result always wins. Themes outside the four seasons, and statuses the
 * seasonal helper does not cover, fall through to the default table. For example, WINTER with
 * Delivered gives the winter art, while WINTER with Stopped gives the default stopped art.
 */
fun TrackingStatus.toIllustrationResources(appTheme: ZendeNoAppTheme): TopIllustrationResources {
    val themed = when (appTheme) {
        ZendeNoAppTheme.WINTER -> toWinterIllustrationResources()
        ZendeNoAppTheme.SPRING -> toSpringIllustrationResources()
        ZendeNoAppTheme.SUMMER -> toSummerIllustrationResources()
        ZendeNoAppTheme.FALL -> toFallIllustrationResources()
        else -> null
    }
    if (themed != null) return themed

    return when (this) {
        CouldNotBeDelivered,
        DeliveryRefused -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_couldnotbedelivered,
            illustrationResV2 = R.drawable.graphics_tracking_details_couldnotbedelivered_v2,
            backgroundColorRes = R.color.graphics_tracking_details_couldnotbedelivered,
            backgroundIsDark = false
        )

        Delayed,
        MightBeDelayed -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_delayed,
            illustrationResV2 = R.drawable.graphics_tracking_details_delayed_v2,
            backgroundColorRes = R.color.graphics_tracking_details_delayed,
            backgroundIsDark = false
        )

        Stopped -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_stopped,
            illustrationResV2 = R.drawable.graphics_tracking_details_stopped_v2,
            backgroundColorRes = R.color.graphics_tracking_details_stopped,
            backgroundIsDark = false
        )

        OnItsWay -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_onitsway,
            illustrationResV2 = R.drawable.graphics_tracking_details_onitsway_v2,
            backgroundColorRes = R.color.graphics_tracking_details_onitsway,
            backgroundIsDark = false
        )

        // OutForDelivery uses exactly the same resources as OnItsWay.
        OutForDelivery -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_onitsway,
            illustrationResV2 = R.drawable.graphics_tracking_details_onitsway_v2,
            backgroundColorRes = R.color.graphics_tracking_details_onitsway,
            backgroundIsDark = false
        )

        DeliverySelectionRequired -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_deliveryselectionrequired,
            illustrationResV2 = R.drawable.graphics_tracking_details_deliveryselectionrequired_v2,
            backgroundColorRes = R.color.graphics_tracking_details_deliveryselectionrequired,
            backgroundIsDark = false
        )

        // In this table the Preparing/Finalizing branch and the CustomsInvoiceFound branch return
        // identical resources, so the three customs states look the same.
        CustomsInvoicePreparing,
        CustomsInvoiceFinalizing -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_customsinvoicefound,
            illustrationResV2 = R.drawable.graphics_tracking_details_customsinvoicefound_v2,
            backgroundColorRes = R.color.graphics_tracking_details_customsinvoicefound,
            backgroundIsDark = false
        )
        CustomsInvoiceFound -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_customsinvoicefound,
            illustrationResV2 = R.drawable.graphics_tracking_details_customsinvoicefound_v2,
            backgroundColorRes = R.color.graphics_tracking_details_customsinvoicefound,
            backgroundIsDark = false
        )

        ReadyForPickup, ReadyForPickupRecommended -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_readyforpickup,
            illustrationResV2 = R.drawable.graphics_tracking_details_readyforpickup_v2,
            backgroundColorRes = R.color.graphics_tracking_details_readyforpickup,
            backgroundIsDark = false
        )

        Delivered -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_delivered,
            illustrationResV2 = R.drawable.graphics_tracking_details_delivered_v2,
            backgroundColorRes = R.color.graphics_tracking_details_delivered,
            backgroundIsDark = false
        )

        LetterSlipOnItsWay, LetterSlip -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_letter_slip,
            illustrationResV2 = R.drawable.graphics_tracking_details_letter_slip_v2,
            backgroundColorRes = R.color.graphics_tracking_details_letter_slip,
            backgroundIsDark = false
        )

        CustomsInvoicePaid,
        CustomsInvoiceFinalized -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_customsinvoicepaid,
            illustrationResV2 = R.drawable.graphics_tracking_details_customsinvoicepaid_v2,
            backgroundColorRes = R.color.graphics_tracking_details_customsinvoicepaid,
            backgroundIsDark = false
        )

        AttemptedDelivery,
        AttemptedDeliveryWithPhoto -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_attempted_delivery,
            illustrationResV2 = R.drawable.graphics_tracking_details_attempted_delivery_v2,
            backgroundColorRes = R.color.graphics_tracking_details_attempted_delivery,
            backgroundIsDark = false
        )

        Registered,
        NotYetSent -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_registered,
            illustrationResV2 = R.drawable.graphics_tracking_details_registered_v2,
            backgroundColorRes = R.color.graphics_tracking_details_registered,
            backgroundIsDark = true
        )

        // DroppedOffSend reuses the registered art and dark background here. Only the V2 table
        // gives it a dedicated drawable.
        DroppedOffSend -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_registered,
            illustrationResV2 = R.drawable.graphics_tracking_details_registered_v2,
            backgroundColorRes = R.color.graphics_tracking_details_registered,
            backgroundIsDark = true
        )

        // In this table LabellessReturn and QrCodeReturn share the QR-code art. In the V2 table
        // LabellessReturn moves to the plain return art.
        LabellessReturn,
        QrCodeReturn -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_qr_code_return,
            illustrationResV2 = R.drawable.graphics_tracking_details_qr_code_return_v2,
            backgroundColorRes = R.color.graphics_tracking_details_return,
            backgroundIsDark = false
        )

        // Optional and reserved returns, returns dropped off at a box, returned items and rejected
        // customs invoices all share the generic return illustration.
        OptionalReturn,
        JalleVanReserved,
        DroppedOffReturn,
        Returned,
        CustomsInvoiceRejected -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_return,
            illustrationResV2 = R.drawable.graphics_tracking_details_return_v2,
            backgroundColorRes = R.color.graphics_tracking_details_return,
            backgroundIsDark = false
        )

        PickupBooked -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_pickupbooked,
            illustrationResV2 = R.drawable.graphics_tracking_details_pickupbooked_v2,
            backgroundColorRes = R.color.graphics_tracking_details_pickup_booked,
            backgroundIsDark = false
        )

        WaitingForInformation -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_waiting_for_information,
            illustrationResV2 = R.drawable.graphics_tracking_details_waiting_for_information_v2,
            backgroundColorRes = R.color.graphics_tracking_details_waiting_for_information,
            backgroundIsDark = false
        )
    }
}

/**
 * Works like toIllustrationResources, but some statuses keep their V2 art even in a seasonal
 * theme. The identify types, isAuthorised, isDkSysaLorEnabled and country only affect
 * ReadyForPickup, and hasReservation only affects NotYetSent. For example, SUMMER with
 * ReadyForPickup ignores the summer art, while SUMMER with Delivered uses it.
 */
fun TrackingStatus.toIllustrationResourcesV2(
    appTheme: ZendeNoAppTheme,
    sydaTixIdentifyType: SydaTixIdentifyType? = null,
    bigBoxIdentifyType: BigBoxIdentifyType? = null,
    isAuthorised: Boolean,
    isDkSysaLorEnabled: Boolean,
    hasReservation: Boolean,
    country: ZendeNoCountry
): TopIllustrationResources {
    // Statuses in this list skip the seasonal override because their V2 art depends on extra
    // arguments. Registered is not listed, so it still gets seasonal art.
    val handledV2 = listOf(ReadyForPickup, ReadyForPickupRecommended, NotYetSent)

    val themed = when (appTheme) {
        ZendeNoAppTheme.WINTER -> toWinterIllustrationResources()
        ZendeNoAppTheme.SPRING -> toSpringIllustrationResources()
        ZendeNoAppTheme.SUMMER -> toSummerIllustrationResources()
        ZendeNoAppTheme.FALL -> toFallIllustrationResources()
        else -> null
    }
    // The themed result is used only when it exists and the status is not one of those handled
    // here.
    if (themed != null && this !in handledV2) {
        return themed
    }

    return when (this) {
        CouldNotBeDelivered,
        DeliveryRefused -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_couldnotbedelivered,
            illustrationResV2 = R.drawable.graphics_tracking_details_couldnotbedelivered_v2,
            backgroundColorRes = R.color.graphics_tracking_details_couldnotbedelivered,
            backgroundIsDark = false
        )

        Delayed,
        MightBeDelayed -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_delayed,
            illustrationResV2 = R.drawable.graphics_tracking_details_delayed_v2,
            backgroundColorRes = R.color.graphics_tracking_details_delayed,
            backgroundIsDark = false
        )

        Stopped -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_stopped,
            illustrationResV2 = R.drawable.graphics_tracking_details_stopped_v2,
            backgroundColorRes = R.color.graphics_tracking_details_stopped,
            backgroundIsDark = false
        )

        // Unlike the default table, OnItsWay here uses the non-V2 drawable for both fields.
        OnItsWay -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_onitsway,
            illustrationResV2 = R.drawable.graphics_tracking_details_onitsway,
            backgroundColorRes = R.color.graphics_tracking_details_onitsway,
            backgroundIsDark = false
        )

        OutForDelivery -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_onitsway,
            illustrationResV2 = R.drawable.graphics_tracking_details_onitsway,
            backgroundColorRes = R.color.graphics_tracking_details_onitsway,
            backgroundIsDark = false
        )

        DeliverySelectionRequired -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_deliveryselectionrequired,
            illustrationResV2 = R.drawable.graphics_tracking_details_deliveryselectionrequired_v2,
            backgroundColorRes = R.color.graphics_tracking_details_deliveryselectionrequired,
            backgroundIsDark = false
        )

        CustomsInvoicePreparing,
        CustomsInvoiceFinalizing -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_customsinvoicefound,
            illustrationResV2 = R.drawable.graphics_tracking_details_customsinvoicefound_v2,
            backgroundColorRes = R.color.graphics_tracking_details_customsinvoicefound,
            backgroundIsDark = false
        )

        CustomsInvoiceFound -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_customsinvoicefound,
            illustrationResV2 = R.drawable.graphics_tracking_details_customsinvoicefound_v2,
            backgroundColorRes = R.color.graphics_tracking_details_customsinvoicefound,
            backgroundIsDark = false
        )

        // Only the plain ReadyForPickup status goes through the identify-type and country logic.
        // The recommended variant below always gets its fixed graphic.
        ReadyForPickup -> getReadyForPickupIllustrationResources(
            sydaTixIdentifyType = sydaTixIdentifyType,
            bigBoxIdentifyType = bigBoxIdentifyType,
            isAuthorised = isAuthorised,
            isDkSysaLorEnabled = isDkSysaLorEnabled,
            country = country
        )
        ReadyForPickupRecommended -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_readyforpickup,
            illustrationResV2 = R.drawable.graphics_tracking_details_readyforpickup_recommended,
            backgroundColorRes = R.color.graphics_tracking_details_readyforpickup,
            backgroundIsDark = false
        )

        Delivered -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_delivered,
            illustrationResV2 = R.drawable.graphics_tracking_details_delivered_v2,
            backgroundColorRes = R.color.graphics_tracking_details_delivered,
            backgroundIsDark = false
        )

        LetterSlipOnItsWay, LetterSlip -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_letter_slip,
            illustrationResV2 = R.drawable.graphics_tracking_details_letter_slip_v2,
            backgroundColorRes = R.color.graphics_tracking_details_letter_slip,
            backgroundIsDark = false
        )

        CustomsInvoicePaid,
        CustomsInvoiceFinalized -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_customsinvoicepaid,
            illustrationResV2 = R.drawable.graphics_tracking_details_customsinvoicepaid_v2,
            backgroundColorRes = R.color.graphics_tracking_details_customsinvoicepaid,
            backgroundIsDark = false
        )

        AttemptedDelivery,
        AttemptedDeliveryWithPhoto -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_attempted_delivery,
            illustrationResV2 = R.drawable.graphics_tracking_details_attempted_delivery_v2,
            backgroundColorRes = R.color.graphics_tracking_details_attempted_delivery,
            backgroundIsDark = false
        )

        Registered -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_registered,
            illustrationResV2 = R.drawable.graphics_tracking_details_registered_v2,
            backgroundColorRes = R.color.graphics_tracking_details_registered,
            backgroundIsDark = true
        )

        // hasReservation only swaps the V2 graphic between the reserved and sending art. Colour
        // and darkness stay the same.
        NotYetSent -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_registered,
            illustrationResV2 = if (hasReservation) {
                R.drawable.graphics_tracking_details_reserved_v2
            } else {
                R.drawable.graphics_tracking_details_sending_v2
            },
            backgroundColorRes = R.color.graphics_tracking_details_registered,
            backgroundIsDark = true
        )

        DroppedOffSend -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_registered,
            illustrationResV2 = R.drawable.graphics_tracking_details_dropped_off,
            backgroundColorRes = R.color.graphics_tracking_details_registered,
            backgroundIsDark = true
        )

        // LabellessReturn joins the plain return group here, while QrCodeReturn below keeps the
        // QR-code drawable for illustrationRes.
        LabellessReturn,
        OptionalReturn,
        DroppedOffReturn,
        Returned,
        CustomsInvoiceRejected -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_return,
            illustrationResV2 = R.drawable.graphics_tracking_details_return_v2,
            backgroundColorRes = R.color.graphics_tracking_details_return,
            backgroundIsDark = false
        )

        QrCodeReturn -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_qr_code_return,
            illustrationResV2 = R.drawable.graphics_tracking_details_return_v2,
            backgroundColorRes = R.color.graphics_tracking_details_return,
            backgroundIsDark = false
        )

        // JalleVanReserved gets its own V2 drawable but keeps the generic return illustration and
        // colour for the older field.
        JalleVanReserved -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_return,
            illustrationResV2 = R.drawable.graphics_tracking_details_return_jallevan_reserved_v2,
            backgroundColorRes = R.color.graphics_tracking_details_return,
            backgroundIsDark = false
        )

        PickupBooked -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_pickupbooked,
            illustrationResV2 = R.drawable.graphics_tracking_details_pickupbooked_v2,
            backgroundColorRes = R.color.graphics_tracking_details_pickup_booked,
            backgroundIsDark = false
        )

        WaitingForInformation -> TopIllustrationResources(
            illustrationRes = R.drawable.graphics_tracking_details_waiting_for_information,
            illustrationResV2 = R.drawable.graphics_tracking_details_waiting_for_information_v2,
            backgroundColorRes = R.color.graphics_tracking_details_waiting_for_information,
            backgroundIsDark = false
        )
    }
}

/**
 * Spring passes the default on-its-way drawables, so on-its-way items look the same as without a
 * theme. Only the other four groups get spring art.
 */
fun TrackingStatus.toSpringIllustrationResources(): TopIllustrationResources? {
    return selectSeasonalIllustrationResources(
        delivered = R.drawable.graphics_tracking_details_delivered_spring,
        deliveredV2 = R.drawable.graphics_tracking_details_delivered_spring_v2,
        ready = R.drawable.graphics_tracking_details_readyforpickup_spring,
        readyV2 = R.drawable.graphics_tracking_details_readyforpickup_spring_v2,
        onItsWay = R.drawable.graphics_tracking_details_onitsway,
        onItsWayV2 = R.drawable.graphics_tracking_details_onitsway_v2,
        letterSlip = R.drawable.graphics_tracking_details_letter_slip_spring,
        letterSlipV2 = R.drawable.graphics_tracking_details_letter_slip_spring_v2,
        registered = R.drawable.graphics_tracking_details_registered_spring,
        registeredV2 = R.drawable.graphics_tracking_details_registered_spring_v2
    )
}

/**
 * Like spring, summer reuses the default on-its-way drawables and supplies summer art only for the
 * other four groups.
 */
fun TrackingStatus.toSummerIllustrationResources(): TopIllustrationResources? {
    return selectSeasonalIllustrationResources(
        delivered = R.drawable.graphics_tracking_details_delivered_summer,
        deliveredV2 = R.drawable.graphics_tracking_details_delivered_summer_v2,
        ready = R.drawable.graphics_tracking_details_readyforpickup_summer,
        readyV2 = R.drawable.graphics_tracking_details_readyforpickup_summer_v2,
        onItsWay = R.drawable.graphics_tracking_details_onitsway,
        onItsWayV2 = R.drawable.graphics_tracking_details_onitsway_v2,
        letterSlip = R.drawable.graphics_tracking_details_letter_slip_summer,
        letterSlipV2 = R.drawable.graphics_tracking_details_letter_slip_summer_v2,
        registered = R.drawable.graphics_tracking_details_registered_summer,
        registeredV2 = R.drawable.graphics_tracking_details_registered_summer_v2
    )
}

/**
 * A consignee country code of "SE" takes precedence over payment readiness. For example, Pending
 * with "SE" and customsReadyForPayment true gives CustomsInvoiceFinalizing, not
 * CustomsInvoiceFound. Without "SE", Pending gives CustomsInvoiceFound when ready for payment and
 * CustomsInvoicePreparing otherwise. Rejected always gives CustomsInvoiceRejected, whatever the
 * country.
 */
fun TrackingCustomsState.toTrackingStatus(
    consigneeCountryCode: String?,
    customsReadyForPayment: Boolean
): TrackingStatus {
    return when {
        this == TrackingCustomsState.Pending && consigneeCountryCode == "SE" -> TrackingStatus.CustomsInvoiceFinalizing
        this == TrackingCustomsState.Paid && consigneeCountryCode == "SE" -> TrackingStatus.CustomsInvoiceFinalized
        this == TrackingCustomsState.Pending && customsReadyForPayment -> TrackingStatus.CustomsInvoiceFound
        else -> when (this) {
            TrackingCustomsState.Pending -> TrackingStatus.CustomsInvoicePreparing
            TrackingCustomsState.Rejected -> TrackingStatus.CustomsInvoiceRejected
            TrackingCustomsState.Paid -> TrackingStatus.CustomsInvoicePaid
        }
    }
}

/**
 * The winter theme supplies its own art for all five groups, including on its way, which spring
 * and summer leave at the defaults.
 */
fun TrackingStatus.toWinterIllustrationResources(): TopIllustrationResources? {
    return selectSeasonalIllustrationResources(
        delivered = R.drawable.graphics_tracking_details_delivered_christmas,
        deliveredV2 = R.drawable.graphics_tracking_details_delivered_christmas_v2,
        ready = R.drawable.graphics_tracking_details_readyforpickup_christmas,
        readyV2 = R.drawable.graphics_tracking_details_readyforpickup_christmas_v2,
        onItsWay = R.drawable.graphics_tracking_details_onitsway_christmas,
        onItsWayV2 = R.drawable.graphics_tracking_details_onitsway_christmas_v2,
        letterSlip = R.drawable.graphics_tracking_details_letter_slip_christmas,
        letterSlipV2 = R.drawable.graphics_tracking_details_letter_slip_christmas_v2,
        registered = R.drawable.graphics_tracking_details_registered_christmas,
        registeredV2 = R.drawable.graphics_tracking_details_registered_christmas_v2
    )
}
