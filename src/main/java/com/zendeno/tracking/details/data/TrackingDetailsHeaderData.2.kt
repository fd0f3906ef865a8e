/*
 * Builds the header shown at the top of a tracking details screen for one PersistedDetailsItem: a
 * title, a subtitle, a list of TrackingAction values and matching accessibility text.
 * getHeaderData is the entry point. It first derives service-point flags, a home-delivery SysaLor
 * flag and an optional box door-code string, then calls a fixed sequence of builders and returns
 * the first non-null result, falling back to a stub header and finally an empty one. The order of
 * that sequence is the main rule here, because an earlier builder that matches hides every later
 * one. The builders share no mutable state and only read the receiver item and the values passed
 * in. The pickup builder dispatches further to per-box builders.
 */
package com.zendeno.tracking.details.data

import android.content.Context
import com.melsanor.apputils.common.util.isNotEmpty
import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.common.utils.Country
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.validLetterSlip
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.jsoncache.remoteconfig.SendingType
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.jsoncache.remoteconfig.isRek
import com.zendeno.jsoncache.remoteconfig.isRekSlipRequired
import com.zendeno.jsoncache.remoteconfig.isSlipRequired
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.livetracking.repositories.LiveTrackingStatus
import com.zendeno.location.DistributionPointType
import com.zendeno.location.ServicePoint
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.data.BoxReservation
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.SysaLorStatus
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingAction.BigBoxLearnMore
import com.zendeno.tracking.common.data.TrackingAction.BoxSendHowItWorks
import com.zendeno.tracking.common.data.TrackingAction.CleveronLearnMore
import com.zendeno.tracking.common.data.TrackingAction.CreateAccount
import com.zendeno.tracking.common.data.TrackingAction.CreateAccountOrLogin
import com.zendeno.tracking.common.data.TrackingAction.CreateSysaLor
import com.zendeno.tracking.common.data.TrackingAction.FindDropOffLocation
import com.zendeno.tracking.common.data.TrackingAction.FindDropOffLocationSend
import com.zendeno.tracking.common.data.TrackingAction.IdentifyWithPhotoId
import com.zendeno.tracking.common.data.TrackingAction.LahiboksiLearnMore
import com.zendeno.tracking.common.data.TrackingAction.LahiboksiOpenForPickup
import com.zendeno.tracking.common.data.TrackingAction.LevelUpWithTelriTraTutorial
import com.zendeno.tracking.common.data.TrackingAction.Login
import com.zendeno.tracking.common.data.TrackingAction.MarkAsDelivered
import com.zendeno.tracking.common.data.TrackingAction.MyBoxLearnMore
import com.zendeno.tracking.common.data.TrackingAction.MyBoxOpenForPickup
import com.zendeno.tracking.common.data.TrackingAction.NaerboksLearnMore
import com.zendeno.tracking.common.data.TrackingAction.NaerboksOpenForPickup
import com.zendeno.tracking.common.data.TrackingAction.PickUpParcel
import com.zendeno.tracking.common.data.TrackingAction.PrintAtHome
import com.zendeno.tracking.common.data.TrackingAction.PrintAtServicePoint
import com.zendeno.tracking.common.data.TrackingAction.PrintShippingLabel
import com.zendeno.tracking.common.data.TrackingAction.RegisterEmail
import com.zendeno.tracking.common.data.TrackingAction.RegisterEmailOrNumber
import com.zendeno.tracking.common.data.TrackingAction.RegisterNumber
import com.zendeno.tracking.common.data.TrackingAction.RelocateItemBigBox
import com.zendeno.tracking.common.data.TrackingAction.RelocateItemMyBox
import com.zendeno.tracking.common.data.TrackingAction.SendFeedback
import com.zendeno.tracking.common.data.TrackingAction.ShowDigitalSlip
import com.zendeno.tracking.common.data.TrackingAction.ShowOutgoingQrCode
import com.zendeno.tracking.common.data.TrackingAction.ShowPakkeboksCodes
import com.zendeno.tracking.common.data.TrackingAction.StepUpIdentify
import com.zendeno.tracking.common.data.TrackingAction.UnmarkAsDelivered
import com.zendeno.tracking.common.data.TrackingCustomsViewData
import com.zendeno.tracking.common.data.TrackingLogin
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.TrackingStatus.AttemptedDelivery
import com.zendeno.tracking.common.data.TrackingStatus.AttemptedDeliveryWithPhoto
import com.zendeno.tracking.common.data.TrackingStatus.Delivered
import com.zendeno.tracking.common.data.TrackingStatus.DroppedOffSend
import com.zendeno.tracking.common.data.TrackingStatus.NotYetSent
import com.zendeno.tracking.common.data.TrackingStatus.ReadyForPickup
import com.zendeno.tracking.common.data.TrackingStatus.ReadyForPickupRecommended
import com.zendeno.tracking.common.data.asRegisterAction
import com.zendeno.tracking.common.data.bigBoxRegisterType
import com.zendeno.tracking.common.data.calcCustomsDescription
import com.zendeno.tracking.common.data.calcCustomsInvoiceDetails
import com.zendeno.tracking.common.data.calcCustomsTitle
import com.zendeno.tracking.common.data.cleveronRegisterType
import com.zendeno.tracking.common.data.getBookedTimeSubtitle
import com.zendeno.tracking.common.data.getCustomsAction
import com.zendeno.tracking.common.data.getDeliveryToSubtitle
import com.zendeno.tracking.common.data.getDeliveryToTitle
import com.zendeno.tracking.common.data.getDroppedOffEstimatedDeliveryTime
import com.zendeno.tracking.common.data.getEstimatedDeliveryTime
import com.zendeno.tracking.common.data.hasNotExpired
import com.zendeno.tracking.common.data.getLetterSlipAction
import com.zendeno.tracking.common.data.getLetterSlipSubtitle
import com.zendeno.tracking.common.data.getLetterSlipTitle
import com.zendeno.tracking.common.data.getMightBeProductLetterSubtitle
import com.zendeno.tracking.common.data.getMightBeProductLetterTitle
import com.zendeno.tracking.common.data.getMyBoxIdentificationRequiredSubtitle
import com.zendeno.tracking.common.data.getMyBoxIdentificationRequiredTitle
import com.zendeno.tracking.common.data.getOpenBoxAction
import com.zendeno.tracking.common.data.getPakkeboksRegisterAction
import com.zendeno.tracking.common.data.getPickupAction
import com.zendeno.tracking.common.data.getPickupSubtitle
import com.zendeno.tracking.common.data.getPickupTitle
import com.zendeno.tracking.common.data.getRegisterBoxSubtitle
import com.zendeno.tracking.common.data.getRegisterColloForPakkeboksSubtitle
import com.zendeno.tracking.common.data.getRegisterColloForPakkeboksTitle
import com.zendeno.tracking.common.data.getRegisterSydaTixTitle
import com.zendeno.tracking.common.data.getRekTrackingAction
import com.zendeno.tracking.common.data.getRekTrackingSubtitle
import com.zendeno.tracking.common.data.getRelocationSubtitle
import com.zendeno.tracking.common.data.getRelocationTitle
import com.zendeno.tracking.common.data.getSubtitle
import com.zendeno.tracking.common.data.getTitle
import com.zendeno.tracking.common.data.getTrackingEtaSubtitle
import com.zendeno.tracking.common.data.wasDroppedOff
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.hasNoCode
import com.zendeno.tracking.common.data.shouldShowAccountRequired
import com.zendeno.tracking.common.data.shouldShowBigBoxIdentification
import com.zendeno.tracking.common.data.shouldShowBookedTime
import com.zendeno.tracking.common.data.shouldShowCustomsData
import com.zendeno.tracking.common.data.shouldShowDeliveryTo
import com.zendeno.tracking.common.data.shouldShowEta
import com.zendeno.tracking.common.data.shouldShowHomeDeliverySysaLorQrCode
import com.zendeno.tracking.common.data.shouldShowMyBoxIdentification
import com.zendeno.tracking.common.data.shouldShowNegativeStatusInfo
import com.zendeno.tracking.common.data.shouldShowRegisterForPakkeboks
import com.zendeno.tracking.common.data.shouldShowNaerboksOpen
import com.zendeno.tracking.common.data.shouldShowLahiboksiOpen
import com.zendeno.tracking.common.data.shouldShowMyBoxOpen
import com.zendeno.tracking.common.data.sydatixRegisterType
import com.zendeno.tracking.common.data.toTrackingDescriptionSubtitle
import com.zendeno.tracking.common.data.toTrackingDescriptionTitle
import com.zendeno.tracking.common.data.asFlexAction
import com.zendeno.tracking.common.data.asFlexSubtitle
import com.zendeno.tracking.common.data.asFlexTitle
import com.zendeno.tracking.common.data.createFlexActions
import com.zendeno.tracking.common.data.shouldShowFlexData
import com.zendeno.tracking.common.shouldShowDigitalAvi
import com.zendeno.tracking.common.ui.TrackingSubtitle.BoldTags
import com.zendeno.tracking.common.ui.createDeliveredExtraTextDetails
import com.zendeno.tracking.common.ui.createDeliveredText
import com.zendeno.tracking.common.ui.images.createDeliveryAttemptPhotoTrackingAction
import com.zendeno.tracking.common.ui.images.createDeliveryPhotoTrackingAction
import com.zendeno.tracking.common.ui.livetracking.createLiveTrackingActions
import com.zendeno.tracking.common.ui.livetracking.createLiveTrackingSubtitle
import com.zendeno.tracking.common.ui.livetracking.shouldHideStatusBody
import com.zendeno.tracking.common.ui.toPlainText
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Gives a header only for stub items: the "waiting for information" text as both title and
 * accessibility title, with no subtitle and no actions. Any other item gets null. getHeaderData
 * calls it last before emptyHeaderData, so any earlier builder that matches wins over the stub
 * text.
 */
private fun PersistedDetailsItem.stubHeaderData(context: Context): TrackingDetailsHeaderData? {
    return if (isStub) {
        // The same string is reused for the accessibility title, so screen readers hear exactly
        // the visible text.
        val waitingForInformationTitle = context.getString(
            R.string.tracking_status_waiting_for_information_description,
        )
        TrackingDetailsHeaderData(
            title = waitingForInformationTitle,
            subtitle = null,
            actions = emptyList(),
            accessibilityTitle = waitingForInformationTitle,
            accessibilitySubtitle = null,
        )
    } else {
        null
    }
}

/**
 * Needs no item data. It applies only when the caller has already decided the item might be a
 * delivered product letter. It then offers MarkAsDelivered as its only action. deliveredHeaderData
 * pairs with this by offering UnmarkAsDelivered once the item was marked manually and reaches
 * Delivered.
 */
private fun productLetterHeaderData(
    context: Context,
    mightBeDeliveredProductLetter: Boolean,
): TrackingDetailsHeaderData? =
    if (mightBeDeliveredProductLetter) {
        val mightBeDeliveredTitle = getMightBeProductLetterTitle(context)
        val mightBeDeliveredSubtitle = getMightBeProductLetterSubtitle(context)
        TrackingDetailsHeaderData(
            title = mightBeDeliveredTitle,
            subtitle = mightBeDeliveredSubtitle,
            actions = listOf(MarkAsDelivered),
            accessibilityTitle = mightBeDeliveredTitle,
            accessibilitySubtitle = mightBeDeliveredSubtitle,
        )
    } else null

/**
 * Applies when trackingLogin.shouldShowAccountRequired() is true. Each action is listed in a fixed
 * order and dropped by its takeIf when its condition fails, so the order of the list is the order
 * shown. Example: isPlacedInRetailJalleVan false and isAtMyBox true gives [CreateAccount, Login,
 * MyBoxLearnMore]. The retail case true, not identified with photo ID, gives
 * [CreateAccountOrLogin, IdentifyWithPhotoId, CleveronLearnMore], plus any box learn-more entries
 * whose flags are set.
 */
private fun accountRequiredHeaderData(
    context: Context,
    trackingLogin: TrackingLogin,
    isIdentifiedWithPhotoId: Boolean,
): TrackingDetailsHeaderData? =
    if (trackingLogin.shouldShowAccountRequired()) {
        // Title and subtitle come from the shared getTitle/getSubtitle helpers; only the subtitle
        // depends on trackingLogin.
        val accountRequiredTitle = getTitle(context)
        val accountRequiredSubtitle = getSubtitle(
            trackingLogin = trackingLogin,
            context = context,
        )
        TrackingDetailsHeaderData(
            title = accountRequiredTitle,
            subtitle = accountRequiredSubtitle,
            actions = listOfNotNull(
                CreateAccountOrLogin.takeIf { trackingLogin.isPlacedInRetailJalleVan },
                CreateAccount.takeIf { !trackingLogin.isPlacedInRetailJalleVan },
                Login.takeIf { !trackingLogin.isPlacedInRetailJalleVan },
                IdentifyWithPhotoId.takeIf { trackingLogin.isPlacedInRetailJalleVan && !isIdentifiedWithPhotoId },
                NaerboksLearnMore.takeIf { trackingLogin.isAtNaerboks },
                MyBoxLearnMore.takeIf { trackingLogin.isAtMyBox },
                LahiboksiLearnMore.takeIf { trackingLogin.isAtLahiboksi },
                BigBoxLearnMore.takeIf { trackingLogin.isAtBigBox },
                CleveronLearnMore.takeIf { trackingLogin.isPlacedInRetailJalleVan },
            ),
            accessibilityTitle = accountRequiredTitle,
            accessibilitySubtitle = accountRequiredSubtitle,
        )
    } else null

/**
 * Header for a BigBox pickup. It applies only when all of these hold: a service point that
 * isBigBox, a status of ReadyForPickup or ReadyForPickupRecommended, Incoming direction, and an
 * access-key status other than Revoked. In every other case it returns null and getHeaderData
 * moves on to the MyBox identification builder.
 */
private fun PersistedDetailsItem.bigBoxHeaderData(
    context: Context,
    servicePoint: ServicePoint?,
    trackingLogin: TrackingLogin,
    trackingStatus: TrackingStatus,
    doorCode: String?,
    distributionPointCountryCode: String?,
): TrackingDetailsHeaderData? =
    if (servicePoint != null && servicePoint.isBigBox && (trackingStatus == ReadyForPickup || trackingStatus == ReadyForPickupRecommended) && direction == TrackingDirection.Incoming && sydaTixAccessKeyStatus != SydaTixAccessKeyStatus.Revoked) {
        // The register action is derived from the box type, then cleared when the user already
        // owns the item. From here on, "action == null" decides which fallback actions appear.
        val boxType = trackingLogin.bigBoxRegisterType()
        var action = boxType?.asRegisterAction()
        if (trackingLogin.isOwnedByUser) {
            action = null
        }
        // The five flags passed to getRegisterBoxSubtitle select the BigBox variant of the text.
        // It is converted to plain text so it can be spliced into the subtitle string below.
        val idSubtitle: String? =
            boxType?.getRegisterBoxSubtitle(context, false, false, false, true, false)?.toPlainText(context)

        // A Danish distribution point removes the relocation and learn-more actions in both
        // branches below.
        val isDkBigBox = distributionPointCountryCode == Country.Denmark.countryCode

        // With identification pending or credentials missing, outside Denmark, a missing register
        // action is replaced by StepUpIdentify and RelocateItemBigBox, and BigBoxLearnMore is
        // always shown. Example: not owned, no register type, Norwegian box gives [StepUpIdentify,
        // RelocateItemBigBox, BigBoxLearnMore].
        val actions = if ((trackingLogin.shouldShowBigBoxIdentification() || trackingLogin.isBigBoxCredentialsMissing) && !isDkBigBox) {
            listOfNotNull(
                action,
                StepUpIdentify.takeIf { action == null },
                RelocateItemBigBox.takeIf { action == null },
                BigBoxLearnMore,
            )
        } else {
            // Otherwise PickUpParcel stands in for a missing register action. Example: a Danish
            // box with no action gives just [PickUpParcel].
            listOfNotNull(
                action,
                PickUpParcel.takeIf { action == null },
                RelocateItemBigBox.takeIf { action == null && !isDkBigBox },
                BigBoxLearnMore.takeIf { !isDkBigBox },
            )
        }

        // The service point name feeds the "pick up now from" sentence; when it is null, the
        // R.string.zendeno text is used instead.
        val title = servicePoint.name ?: context.getString(R.string.zendeno)
        val pickupBigboxNow = context.getString(
            R.string.tracking_pickup_bigbox_now_from,
            title,
        )
        // The subtitle is picked in priority order. The identification text comes first, but only
        // together with a register action, joined by a space. Next is the door-code text from
        // getHeaderData, appended directly with no space inserted. Last is the bare pickup
        // sentence.
        val subtitle = if (idSubtitle != null && action != null) {
            "$pickupBigboxNow $idSubtitle"
        } else if (doorCode != null) {
            "$pickupBigboxNow$doorCode"
        } else {
            pickupBigboxNow
        }
        val pickUpAtJalleVanTitle = context.getString(R.string.jalleVan_pickUpAtJalleVan_label)
        // BoldTags wraps the raw string so markup in it is rendered by the UI layer. The visible
        // title is always the fixed pick-up-at-JalleVan label.
        val boldSubtitle = BoldTags(subtitle)

        TrackingDetailsHeaderData(
            title = pickUpAtJalleVanTitle,
            subtitle = boldSubtitle,
            actions = actions,
            accessibilityTitle = pickUpAtJalleVanTitle,
            accessibilitySubtitle = boldSubtitle,
        )
    } else {
        null
    }

/**
 * Shows a booked delivery window. It needs shouldShowBookedTime to agree and both
 * bookedDeliveryTimeFrom and bookedDeliveryTimeTo to be set. If either end is missing it returns
 * null even though the status qualifies, and getHeaderData falls through to the ETA builder.
 */
private fun PersistedDetailsItem.bookedTimeHeaderData(
    context: Context,
    trackingStatus: TrackingStatus,
    shouldShowHomeDeliverySysaLor: Boolean,
    deliveryType: DeliveryType?,
): TrackingDetailsHeaderData? =
    if (shouldShowBookedTime(trackingStatus, deliveryType, direction)) {
        // Copied to locals so the null checks smart-cast them for the call below.
        val bookedFrom = bookedDeliveryTimeFrom
        val bookedTo = bookedDeliveryTimeTo
        if (bookedFrom != null && bookedTo != null) {
            // The title may be null for some delivery types. In that case the booked-time text is
            // promoted to the title in plain form and the subtitle is left null, so the same text
            // never appears twice.
            val deliverToTitle =
                getDeliveryToTitle(deliveryType, context, isTheServicePointAStore, serviceCode)
            val bookedTimeSubtitle = getBookedTimeSubtitle(
                context = context,
                from = bookedFrom,
                to = bookedTo,
            )
            // The only action is ShowDigitalSlip, and only when getHeaderData found the
            // home-delivery SysaLor QR code should be shown.
            TrackingDetailsHeaderData(
                title = deliverToTitle ?: bookedTimeSubtitle.toPlainText(context),
                subtitle = bookedTimeSubtitle.takeIf { deliverToTitle != null },
                actions = listOfNotNull(ShowDigitalSlip.takeIf { shouldShowHomeDeliverySysaLor }),
                accessibilityTitle = deliverToTitle ?: bookedTimeSubtitle.toPlainText(context),
                accessibilitySubtitle = bookedTimeSubtitle.takeIf { deliverToTitle != null },
            )
        } else null
    } else null

/**
 * Customs header, gated by trackingLogin.shouldShowCustomsData(). getHeaderData passes no clock or
 * formatter, so the defaults apply: the current instant in the system zone, and
 * DateFormats.shortTime for deadline text. Title, description and invoice details are all derived
 * from the same TrackingCustomsViewData and status.
 */
private fun PersistedDetailsItem.customsHeaderData(
    context: Context,
    trackingLogin: TrackingLogin,
    trackingStatus: TrackingStatus,
    customsSoftDeadlineDays: Int,
    currentDateTime: ZonedDateTime = ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()),
    deadlineTextFormatter: (ZonedDateTime) -> String = { DateFormats.shortTime.format(it) },
): TrackingDetailsHeaderData? =
    if (trackingLogin.shouldShowCustomsData()) {
        // When the item has no customsState, viewData is null and the calc helpers receive null
        // customsInfo rather than this builder returning null.
        val viewData = customsState?.let {
            TrackingCustomsViewData(
                customsState = it,
                invoicePostingDate = invoicePostingDate,
                paymentExpiryDate = paymentExpiryDate,
                customsSoftDeadlineDays = customsSoftDeadlineDays,
            )
        }
        val customsTitle = calcCustomsTitle(
            context = context,
            status = trackingStatus,
            customsInfo = viewData,
            currentDateTime = currentDateTime,
            consigneeCountryCode = consigneeCountryCode,
        )
        val customsSubtitle = calcCustomsDescription(
            context = context,
            status = trackingStatus,
            customsInfo = viewData,
            currentDateTime = currentDateTime,
            consigneeCountryCode = consigneeCountryCode,
            deadlineTextFormatter = deadlineTextFormatter,
        )
        // The invoice breakdown goes into the details field; no other builder here sets details.
        val customInvoiceDetails = calcCustomsInvoiceDetails(
            context = context,
            invoiceCostData = invoiceCostData,
            customsState = customsState,
        )

        TrackingDetailsHeaderData(
            title = customsTitle,
            subtitle = customsSubtitle,
            actions = if (isArchived) {
                emptyList()
            } else {
                listOfNotNull(
                    getCustomsAction(isFromListItem = false, status = trackingStatus),
                )
            },
            details = customInvoiceDetails,
            accessibilityTitle = customsTitle,
            accessibilitySubtitle = customsSubtitle,
        )
    } else null

/**
 * Header for Delivered items. It has no title and only a subtitle plus actions. getHeaderData
 * calls it first, so a Delivered item never reaches any other builder. The subtitle is built from
 * the time of the delivery event plus extra text about login, photo and feedback state. Actions
 * combine delivery-photo actions, feedback and un-marking.
 */
private fun PersistedDetailsItem.deliveredHeaderData(
    context: Context,
    trackingStatus: TrackingStatus,
    mightBeDeliveredProductLetter: Boolean,
    isLoggedIn: Boolean,
    isLevelledUp: Boolean,
    isDeliveryImageEnabled: Boolean,
    userSelectedCountry: ZendeNoCountry,
    isTrackingTabDesignV2Enabled: Boolean,
): TrackingDetailsHeaderData? =
    if (trackingStatus == Delivered) {
        // Help text and the SendFeedback action appear only for incoming, non-archived items whose
        // feedback has not yet been submitted.
        val showHelpText = !hasSubmittedFeedback && direction == TrackingDirection.Incoming && !isArchived
        // Uses the last event in list order whose status string is exactly "DELIVERED". If there
        // is none, the time part is null and only the extra text remains.
        val deliveredTextPart = events.lastOrNull { it.status == "DELIVERED" }?.let {
            val deliveredTime = DateFormats.shortTime.format(it.eventTime)
            createDeliveredText(
                eventTime = it.eventTime,
                deliveredTime = deliveredTime,
                context = context,
            )
        }
        val deliveredExtraTextPart = createDeliveredExtraTextDetails(
            context = context,
            isLoggedIn = isLoggedIn,
            cameraImageAvailable = isDeliveryImageAvailable,
            deliveryImageEnabled = isDeliveryImageEnabled,
            userSelectedCountry = userSelectedCountry,
            isCountryLevelledUp = isLevelledUp,
            showHelpText = showHelpText,
            mailExists = consigneeEmailExists,
            phoneNumberExists = consigneePhoneNumberExists,
        )

        // Joins the non-null parts with a space. An all-blank result becomes null, so the subtitle
        // is omitted instead of shown empty.
        val deliveredText =
            listOfNotNull(deliveredTextPart, deliveredExtraTextPart).joinToString(" ")
                .takeIf { it.isNotBlank() }

        // With the delivery-image feature off, no photo actions are created at all, whatever the
        // camera availability.
        val deliveredPhotoTrackingAction = if (isDeliveryImageEnabled) {
            createDeliveryPhotoTrackingAction(
                isLoggedIn = isLoggedIn,
                cameraImageAvailable = isDeliveryImageAvailable,
                userSelectedCountry = userSelectedCountry,
                isCountryLevelledUp = isLevelledUp,
                isOwnedByUser = isOwnedByUser,
                phoneNumberExists = consigneePhoneNumberExists,
                mailExists = consigneeEmailExists,
                isArchived = isArchived,
            )
        } else {
            emptyList()
        }

        // In the redesigned tracking tab, the subtitle leaves out the delivered-time sentence and
        // keeps only the extra text part.
        val subtitle = if (isTrackingTabDesignV2Enabled) {
            deliveredExtraTextPart?.let(::BoldTags)
        } else {
            deliveredText?.let(::BoldTags)
        }

        val sendFeedback = SendFeedback.takeIf { showHelpText }
        // Un-marking is offered only for a possible product letter that the user marked as
        // delivered by hand, undoing productLetterHeaderData's MarkAsDelivered.
        val unmarkAsDeliveredAction =
            if (mightBeDeliveredProductLetter && manuallyMarkedAsDelivered) {
                UnmarkAsDelivered
            } else {
                null
            }

        // Photo actions come first, then SendFeedback, then UnmarkAsDelivered. Example: images
        // disabled, feedback not yet sent, incoming and not archived gives [SendFeedback].
        val actions = deliveredPhotoTrackingAction + listOfNotNull(sendFeedback, unmarkAsDeliveredAction)

        TrackingDetailsHeaderData(
            title = null,
            subtitle = subtitle,
            actions = actions,
            accessibilityTitle = null,
            accessibilitySubtitle = subtitle,
        )
    } else null

/**
 * Header for both attempted-delivery statuses, with fixed rerouted-to-service-point texts. Only
 * the WithPhoto status reports a camera image as available to
 * createDeliveryAttemptPhotoTrackingAction.
 */
private fun PersistedDetailsItem.reroutedHeaderData(
    context: Context,
    trackingStatus: TrackingStatus,
    isLoggedIn: Boolean,
    isLevelledUp: Boolean,
    userSelectedCountry: ZendeNoCountry,
): TrackingDetailsHeaderData? =
    if (trackingStatus in listOf(AttemptedDeliveryWithPhoto, AttemptedDelivery)) {
        TrackingDetailsHeaderData(
            actions = createDeliveryAttemptPhotoTrackingAction(
                isLoggedIn = isLoggedIn,
                cameraImageAvailable = trackingStatus == AttemptedDeliveryWithPhoto,
                userSelectedCountry = userSelectedCountry,
                isCountryLevelledUp = isLevelledUp,
                isOwnedByUser = isOwnedByUser,
                phoneNumberExists = consigneePhoneNumberExists,
                mailExists = consigneeEmailExists,
                isArchived = isArchived,
            ),
            title = context.getString(
                R.string.poad_reroutedToServicePoint_label,
            ),
            subtitle = context.getString(
                R.string.poad_reroutedToServicePoint_text,
            ).let(::BoldTags),
            accessibilityTitle = context.getString(
                R.string.poad_reroutedToServicePoint_label,
            ),
            accessibilitySubtitle = context.getString(
                R.string.poad_reroutedToServicePoint_text,
            ).let(::BoldTags),
        )
    } else null

/**
 * True when at least one box token has not been consumed. Example: boxTokens {a, b} with
 * consumedBoxTokens {a} gives true; consumed {a, b} gives false.
 */
val PersistedDetailsItem.hasBoxCredentials
    get() = boxTokens.minus(consumedBoxTokens).isNotEmpty()

/**
 * SydaTix tokens are checked against the same consumed token set as the other box tokens.
 */
val PersistedDetailsItem.hasSydaTixCredentials
    get() = sydaTixTokens.minus(consumedBoxTokens).isNotEmpty()

/**
 * Header for items being sent from a service point. It returns null for incoming, archived, other
 * sending types, and any status other than NotYetSent or DroppedOffSend. The text comes from the
 * SydaTix reservation when it provides some, else from fixed strings. The actions prefer box-open
 * actions and otherwise fall back to print, QR-code and drop-off actions. getHeaderData calls it
 * right after deliveredHeaderData.
 */
fun PersistedDetailsItem.getC2cSendingHeaderData(
    context: Context,
    isAtNaerboks: Boolean,
    isAtLahiboksi: Boolean,
    isAtMyBox: Boolean,
    trackingDirection: TrackingDirection,
    sendingType: SendingType?,
    trackingStatus: TrackingStatus,
    defaultEtaString: DefaultEtaStringType,
    hasSydaTixCredentials: Boolean,
    sydaTixAccessKeyStatus: SydaTixAccessKeyStatus?,
    sydaTixReservation: BoxReservation?,
    isLahiboksiFeatureDisabled: Boolean,
    jalleVanConfig: JalleVanConfig,
    userSelectedCountry: ZendeNoCountry,
    printAtHomeEnabled: Boolean,
    shouldUseNewTrackingTabV2: Boolean,
): TrackingDetailsHeaderData? {
    if (trackingDirection == TrackingDirection.Incoming) return null
    if (sendingType != SendingType.SendFromServicePoint) return null
    if (isArchived) return null
    if (trackingStatus != NotYetSent && trackingStatus != DroppedOffSend) return null

    // var because an ETA sentence may be appended below. Without reservation text, the fallback
    // depends on whether an outgoing QR code exists.
    var sendStatusSubtitle = sydaTixReservation.toTrackingDescriptionSubtitle(context)
        ?: context.getString(
            if (outgoingQrCode != null) {
                R.string.tracking_waitingToBeSentPrintServicePoint_text
            } else {
                R.string.send_instructionsNoQrCode_text
            },
        )

    val sendStatusTitle = sydaTixReservation.toTrackingDescriptionTitle(context)
        ?: context.getString(R.string.tracking_send_title_waiting_to_be_sent)

    // The takeIf keeps the ETA unless there is a reservation that has expired or was dropped off.
    // With no reservation, both comparisons are false and the ETA stays.
    val etaTextFromDate = defaultEtaString.getEstimatedDeliveryTime(context)
        ?.takeIf { etaTextFromDate ->
            // Only show the eta if there is no reservation, or it has not expired and was not dropped off
            !(sydaTixReservation?.hasNotExpired == false || sydaTixReservation?.wasDroppedOff == true)
        }

    // The dropped-off ETA wording applies only when the reservation reports wasDroppedOff.
    val etaDroppedOffText = defaultEtaString.getDroppedOffEstimatedDeliveryTime(context)
        ?.takeIf { sydaTixReservation.wasDroppedOff }

    // At most one ETA sentence is appended, with a space. The from-date ETA wins when both exist.
    if (etaTextFromDate != null) {
        sendStatusSubtitle = "$sendStatusSubtitle $etaTextFromDate"
    } else if (etaDroppedOffText != null) {
        sendStatusSubtitle = "$sendStatusSubtitle $etaDroppedOffText"
    }
    val subtitle = BoldTags(sendStatusSubtitle)

    // Box-open actions are computed with userIsBoxSender = true. When they exist they replace
    // every default action below, including for DroppedOffSend.
    var actions = getOpenBoxAction(
        isAtNaerboks = isAtNaerboks,
        isAtLahiboksi = isAtLahiboksi,
        isAtMyBox = isAtMyBox,
        sydaTixReservation = sydaTixReservation,
        hasSydaTixCredentials = hasSydaTixCredentials,
        sydaTixAccessKeyStatus = sydaTixAccessKeyStatus,
        userIsBoxSender = true,
        isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
    )
    if (actions.isEmpty()) {
        // With a QR code, the two feature flags pick one set. Print-at-home off and the old tab
        // gives ShowOutgoingQrCode. Print-at-home on and the old tab gives PrintShippingLabel.
        // Print-at-home on and the new tab gives PrintAtHome, plus PrintAtServicePoint while not
        // printed there.
        val printShippingLabel =
            PrintShippingLabel.takeIf { outgoingQrCode != null && printAtHomeEnabled && !shouldUseNewTrackingTabV2 }
        // The two PrintAtServicePoint candidates differ only in hasPrintedAtHome, so at most one
        // is present. Before any printing it leads the list; after printing at home it moves
        // behind BoxSendHowItWorks.
        val printAtServicePoint = PrintAtServicePoint.takeIf { outgoingQrCode != null && printAtHomeEnabled && shouldUseNewTrackingTabV2 && !hasPrintedAtServicePoint && !hasPrintedAtHome }
        val showOutgoingQrCode = ShowOutgoingQrCode.takeIf { outgoingQrCode != null && !printAtHomeEnabled && !shouldUseNewTrackingTabV2 }
        // Picks the send-specific drop-off action when handover is enabled for the consignor
        // country (falling back to the user's selected country), the service code and the
        // additional service codes. Otherwise it uses the generic FindDropOffLocation, so one of
        // the two is always present.
        val findDropOffLocationAction = FindDropOffLocationSend.takeIf {
            jalleVanConfig.isHandoverEnabled(
                countryCode = consignorCountryCode ?: userSelectedCountry.countryCode,
                serviceCode = serviceCode,
                additionalServicesCodes = additionalServices.map { it.code },
            )
        } ?: FindDropOffLocation
        val howItWorksAction = BoxSendHowItWorks.takeIf { outgoingQrCode != null }
        val printAtHomeAction = PrintAtHome.takeIf { outgoingQrCode != null && printAtHomeEnabled && shouldUseNewTrackingTabV2 }
        val printAtServicePointAction = PrintAtServicePoint.takeIf { outgoingQrCode != null && printAtHomeEnabled && shouldUseNewTrackingTabV2 && !hasPrintedAtServicePoint && hasPrintedAtHome }

        // Example: QR code present, print-at-home on, new tab, nothing printed gives
        // [PrintAtServicePoint, FindDropOffLocation(Send), BoxSendHowItWorks, PrintAtHome].
        // Without a QR code only the drop-off action remains. distinct keeps the first occurrence
        // of any repeated action.
        val defaultActionsMinusSydatixActions = listOfNotNull(
            printShippingLabel,
            printAtServicePoint,
            showOutgoingQrCode,
            findDropOffLocationAction,
            howItWorksAction,
            printAtServicePointAction,
            printAtHomeAction,
        ).distinct()
        // Once dropped off, the defaults no longer apply and the list becomes empty. A non-empty
        // box-open list is kept as it is, because this block runs only when that list was empty.
        actions = when (trackingStatus) {
            DroppedOffSend -> emptyList()
            else -> defaultActionsMinusSydatixActions
        }
    }

    // Accessibility texts are left null for this header.
    return TrackingDetailsHeaderData(
        title = sendStatusTitle,
        subtitle = subtitle,
        actions = actions,
        accessibilityTitle = null,
        accessibilitySubtitle = null,
    )
}

/**
 * Chooses the header by trying each builder in a fixed order and returning the first non-null
 * result. The order decides precedence: delivered, sending, rerouted, live tracking, flex, product
 * letter, account, BigBox, MyBox identification, Cleveron, SydaTix register, return, customs,
 * Pakkeboks register, rek, pickup, relocation, booked time, ETA, negative status, letter slip,
 * delivery-to, stub, then empty. A new builder must be inserted where its precedence belongs.
 */
suspend fun PersistedDetailsItem.getHeaderData(
    context: Context,
    preferences: Preferences,
    commonPreferences: CommonPreferences,
    featureToggles: FeatureToggles,
    jalleVanConfig: JalleVanConfig,
    trackingLogin: TrackingLogin,
    servicePoint: ServicePoint?,
    trackingStatus: TrackingStatus,
    isLoggedIn: Boolean,
    isLevelledUp: Boolean,
    isBeingRelocated: Boolean,
    identificationLevel: IdentificationLevel,
    mightBeDeliveredProductLetter: Boolean,
    destinationServicePointName: String?,
    deliveryType: DeliveryType?,
    defaultEtaString: DefaultEtaStringType,
    liveTrackingData: Pair<ItemId, LiveTrackingData>?,
    boxOuterDoorLockType: BoxOuterDoorLockType?,
    canSignWithBankId: Boolean,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    customsSoftDeadlineDays: Int,
    sendingType: SendingType?,
): TrackingDetailsHeaderData? {
    // Each flag is false when there is no service point, so null-safety is settled once here for
    // all builders.
    val isAtSydatix = servicePoint?.isSydatix == true
    val isAtNaerboks = servicePoint?.isNaerboks == true
    val isAtPakkeboks = servicePoint?.isPakkeboks == true
    val isAtMyBox = servicePoint?.isMyBox == true
    val isAtLahiboksi = servicePoint?.isLahiboksi == true
    val isAtBigBox = servicePoint?.isBigBox == true
    val isAtCodeJalleVan = servicePoint?.isCodeJalleVan == true
    val isAtGenericJalleVan = servicePoint?.isGenericJalleVan == true
    // Also false when servicePoint is null, since null is not equal to Unknown.
    val hasUnknownServicePointType =
        servicePoint?.distributionPointType == DistributionPointType.Unknown
    // Computed once and passed to the live-tracking, flex, booked-time, ETA and delivery-to
    // builders, which add ShowDigitalSlip or similar actions from it.
    val shouldShowHomeDeliverySysaLor = shouldShowHomeDeliverySysaLorQrCode(
        sysaLor = sysaLor,
        deliveryType = deliveryType,
        isHomeDeliveryEligibleForSysaLor = isEligibleForHomeDeliverySysaLor,
        trackingStatus = trackingStatus,
    )

    // Door-code text is produced only for a PIN-code outer door at a BigBox when the item has box
    // tokens. The `is` check smart-casts so code can be read. Unlike hasBoxCredentials, consumed
    // tokens still count here. The result feeds the BigBox, Cleveron and pickup subtitles.
    val boxCode = if (
        boxOuterDoorLockType is BoxOuterDoorLockType.PinCode &&
        isAtBigBox &&
        !boxTokens.isEmpty()
    ) {
        context.getString(
            R.string.box_details_door_code_open_description,
            boxOuterDoorLockType.code,
        )
    } else {
        null
    }

    // First, so a Delivered status is always shown with the delivered header regardless of any
    // other data.
    deliveredHeaderData(
        context = context,
        trackingStatus = trackingStatus,
        mightBeDeliveredProductLetter = mightBeDeliveredProductLetter,
        isLoggedIn = isLoggedIn,
        isLevelledUp = isLevelledUp,
        isDeliveryImageEnabled = featureToggles.isDeliveryImageEnabled,
        userSelectedCountry = commonPreferences.country,
        isTrackingTabDesignV2Enabled = commonPreferences.appRedesignEnabled,
    )?.let {
        return it
    }
    // The receiver's own hasSydaTixCredentials, sydaTixAccessKeyStatus and sydaTixReservation
    // properties are passed explicitly, matching the builder's parameter names.
    getC2cSendingHeaderData(
        context = context,
        isAtNaerboks = isAtNaerboks,
        isAtLahiboksi = isAtLahiboksi,
        isAtMyBox = isAtMyBox,
        trackingDirection = direction,
        sendingType = sendingType,
        trackingStatus = trackingStatus,
        defaultEtaString = defaultEtaString,
        hasSydaTixCredentials = hasSydaTixCredentials,
        sydaTixAccessKeyStatus = sydaTixAccessKeyStatus,
        sydaTixReservation = sydaTixReservation,
        isLahiboksiFeatureDisabled = !featureToggles.lahiboksiEnabled,
        jalleVanConfig = jalleVanConfig,
        userSelectedCountry = commonPreferences.country,
        printAtHomeEnabled = featureToggles.printAtHomeEnabled,
        shouldUseNewTrackingTabV2 = commonPreferences.appRedesignEnabled,
    )?.let {
        return it
    }

    reroutedHeaderData(
        context = context,
        trackingStatus = trackingStatus,
        isLoggedIn = isLoggedIn,
        isLevelledUp = isLevelledUp,
        userSelectedCountry = commonPreferences.country,
    )?.let {
        return it
    }

    // Live tracking is tried before flex, booked time and ETA, so active live-tracking data takes
    // over those headers unless it reports DeliveryImpossible.
    liveTrackingHeaderData(
        context = context,
        shouldShowHomeDeliverySysaLor = shouldShowHomeDeliverySysaLor,
        liveTracking = liveTrackingData,
        isLoggedIn = isLoggedIn,
    )?.let {
        return it
    }

    // hasServicePointData is only whether a ServicePoint was loaded, not its type.
    flexHeaderData(
        context = context,
        shouldShowHomeDeliverySysaLor = shouldShowHomeDeliverySysaLor,
        hasServicePointData = servicePoint != null,
    )?.let {
        return it
    }

    productLetterHeaderData(
        context = context,
        mightBeDeliveredProductLetter = mightBeDeliveredProductLetter,
    )?.let {
        return it
    }

    // isIdentifiedWithPhotoId is read from the receiver item.
    accountRequiredHeaderData(
        context = context,
        trackingLogin = trackingLogin,
        isIdentifiedWithPhotoId = isIdentifiedWithPhotoId,
    )?.let {
        return it
    }

    // The distribution point's country code is read from the service point address; it is null
    // without a service point or address. It is shared by the BigBox and pickup builders.
    val distributionPointCountryCode = servicePoint?.address?.countryCode
    bigBoxHeaderData(
        context = context,
        servicePoint = servicePoint,
        trackingLogin = trackingLogin,
        trackingStatus = trackingStatus,
        doorCode = boxCode,
        distributionPointCountryCode = distributionPointCountryCode,
    )?.let {
        return it
    }

    myBoxIdentificationHeaderData(context, trackingLogin)?.let { return it }

    cleveronHeaderData(
        context = context,
        servicePoint = servicePoint,
        trackingStatus = trackingStatus,
        trackingLogin = trackingLogin,
        boxCode = boxCode,
    )?.let { return it }

    sydaTixRegisterHeaderData(
        context = context,
        trackingLogin = trackingLogin,
        isAtNaerboks = isAtNaerboks,
        isAtMyBox = isAtMyBox,
        isAtLahiboksi = isAtLahiboksi,
    )?.let {
        return it
    }

    // Arguments are passed by position, so their order has to match returnHeaderData's parameter
    // list exactly.
    returnHeaderData(
        context,
        trackingStatus,
        jalleVanConfig,
        isAtNaerboks,
        isAtLahiboksi,
        isAtMyBox,
        !featureToggles.lahiboksiEnabled,
        commonPreferences.appRedesignEnabled,
        commonPreferences.country,
        featureToggles.printAtHomeEnabled,
    )?.let { return it }

    customsHeaderData(
        context = context,
        trackingLogin = trackingLogin,
        trackingStatus = trackingStatus,
        customsSoftDeadlineDays = customsSoftDeadlineDays,
    )?.let {
        return it
    }

    registerPakkeboksHeaderData(context, trackingLogin)?.let { return it }

    // Fallback name used by the rek and pickup subtitles. The letter-slip builder instead receives
    // the raw, possibly null, name.
    val title = servicePoint?.name ?: context.getString(R.string.zendeno)
    // Runs before pickupHeaderData. An incoming ready-for-pickup item with a rek identification
    // level therefore gets this header, and the pickup branches never see it.
    rekHeaderData(
        context = context,
        servicePointName = title,
        trackingStatus = trackingStatus,
    )?.let {
        return it
    }

    // Unlike earlier steps, logged-in and levelled-up state here is read from
    // encryptedPreferencesRepository rather than from the isLoggedIn and isLevelledUp parameters.
    pickupHeaderData(
        context = context,
        servicePointName = title,
        trackingStatus = trackingStatus,
        hasUnknownServicePointType = hasUnknownServicePointType,
        isAtSydaTix = isAtSydatix,
        isAtNaerboks = isAtNaerboks,
        isAtLahiboksi = isAtLahiboksi,
        isAtMyBox = isAtMyBox,
        isAtCodeJalleVan = isAtCodeJalleVan,
        isAtPakkeboks = isAtPakkeboks,
        selectedRegionCountryCode = commonPreferences.country.countryCode,
        distributionPointCountryCode = distributionPointCountryCode,
        identificationLevel = identificationLevel,
        isLahiboksiFeatureDisabled = !featureToggles.lahiboksiEnabled,
        boxCode = boxCode,
        canSignWithBankId = canSignWithBankId,
        isAtGenericJalleVan = isAtGenericJalleVan,
        dkSysaLorEnabled = featureToggles.isDKSysaLorEnabled,
        zendeNoCountry = commonPreferences.country,
        isLevelledUp = encryptedPreferencesRepository.isLevelledUp(),
        isLoggedIn = encryptedPreferencesRepository.isLoggedIn(),
        deliveryCountryCode = consigneeCountryCode,
    )?.let {
        return it
    }

    relocationHeaderData(
        context = context,
        isBeingRelocated = isBeingRelocated,
        destinationServicePointName = destinationServicePointName,
    )?.let { return it }

    bookedTimeHeaderData(
        context = context,
        trackingStatus = trackingStatus,
        shouldShowHomeDeliverySysaLor = shouldShowHomeDeliverySysaLor,
        deliveryType = deliveryType,
    )?.let {
        return it
    }

    etaHeaderData(
        context = context,
        trackingStatus = trackingStatus,
        destinationServicePointName = destinationServicePointName,
        shouldShowHomeDeliverySysaLor = shouldShowHomeDeliverySysaLor,
        deliveryType = deliveryType,
    )?.let {
        return it
    }

    // Only the LiveTrackingData half of the pair is needed to decide whether the status body is
    // hidden.
    negativeStatusHeaderData(
        trackingStatus = trackingStatus,
        liveTrackingData = liveTrackingData?.second,
    )?.let { return it }

    letterSlipHeaderData(
        context = context,
        isArchived = isArchived,
        trackingStatus = trackingStatus,
        identificationLevel = identificationLevel,
        servicePointName = servicePoint?.name,
    )?.let {
        return it
    }

    deliveryToHeaderData(
        context = context,
        trackingStatus = trackingStatus,
        destinationServicePointName = destinationServicePointName,
        shouldShowHomeDeliverySysaLor = shouldShowHomeDeliverySysaLor,
        deliveryType = deliveryType,
        defaultEtaString = defaultEtaString,
    )?.let {
        return it
    }

    // Reached only when nothing above matched; a non-stub item then gets the all-null header.
    stubHeaderData(context = context)?.let { return it }

    return emptyHeaderData()
}

/**
 * Last content builder before the stub. It applies when shouldShowDeliveryTo accepts the status,
 * archive flag and direction. It uses the same title-or-subtitle promotion as the booked-time and
 * ETA builders, so the subtitle is shown only when a delivery-to title exists.
 */
private fun PersistedDetailsItem.deliveryToHeaderData(
    context: Context,
    trackingStatus: TrackingStatus,
    destinationServicePointName: String?,
    shouldShowHomeDeliverySysaLor: Boolean,
    deliveryType: DeliveryType?,
    defaultEtaString: DefaultEtaStringType,
): TrackingDetailsHeaderData? =
    if (shouldShowDeliveryTo(trackingStatus, isArchived, direction)) {
        val deliverToTitle = getDeliveryToTitle(deliveryType, context, isTheServicePointAStore, serviceCode)
        // parcelCount is fixed at 1 because the header describes a single item.
        val deliveryToSubtitle = getDeliveryToSubtitle(
            context = context,
            defaultEtaString = defaultEtaString,
            parcelCount = 1,
            trackingDirection = direction,
            estimatedDestinationServicePointName = destinationServicePointName,
        )
        TrackingDetailsHeaderData(
            title = deliverToTitle ?: deliveryToSubtitle.toPlainText(context),
            subtitle = deliveryToSubtitle.takeIf { deliverToTitle != null },
            actions = listOfNotNull(ShowDigitalSlip.takeIf { shouldShowHomeDeliverySysaLor }),
            accessibilityTitle = deliverToTitle ?: deliveryToSubtitle.toPlainText(context),
            accessibilitySubtitle = deliveryToSubtitle.takeIf { deliverToTitle != null },
        )
    } else null

/**
 * Applies when shouldShowEta accepts the status, the item's estimatedTimeOfArrival and the archive
 * flag. The subtitle is built from that ETA, the statistical ETA and the destination name. It is
 * promoted to the title when getDeliveryToTitle gives null.
 */
private fun PersistedDetailsItem.etaHeaderData(
    context: Context,
    trackingStatus: TrackingStatus,
    destinationServicePointName: String?,
    shouldShowHomeDeliverySysaLor: Boolean,
    deliveryType: DeliveryType?,
): TrackingDetailsHeaderData? =
    if (shouldShowEta(trackingStatus, estimatedTimeOfArrival, isArchived)) {
        val deliverToTitle = getDeliveryToTitle(deliveryType, context, isTheServicePointAStore, serviceCode)
        val estimatedSubtitle = getTrackingEtaSubtitle(
            context = context,
            eta = estimatedTimeOfArrival,
            estimatedDestinationServicePointName = destinationServicePointName,
            deliveryType = deliveryType,
            shipmentStatisticalEta = shipmentStatisticalEta,
        )
        TrackingDetailsHeaderData(
            title = deliverToTitle ?: estimatedSubtitle.toPlainText(context),
            subtitle = estimatedSubtitle.takeIf { deliverToTitle != null },
            actions = listOfNotNull(ShowDigitalSlip.takeIf { shouldShowHomeDeliverySysaLor }),
            accessibilityTitle = deliverToTitle ?: estimatedSubtitle.toPlainText(context),
            accessibilitySubtitle = estimatedSubtitle.takeIf { deliverToTitle != null },
        )
    } else null

/**
 * True when any additional service carries the code "84". It switches pickup and delivery-to
 * titles to their store variants.
 */
val PersistedDetailsItem.isTheServicePointAStore get() = additionalServices.any { it.code == "84" }

/**
 * Applies when shouldShowFlexData accepts the item's flexData, whether a service point is loaded,
 * and the manual-delivered flag.
 */
private fun PersistedDetailsItem.flexHeaderData(
    context: Context,
    shouldShowHomeDeliverySysaLor: Boolean,
    hasServicePointData: Boolean,
): TrackingDetailsHeaderData? =
    if (shouldShowFlexData(flexData, hasServicePointData, manuallyMarkedAsDelivered)) {
        // The non-null assertion assumes shouldShowFlexData returned true only for non-null
        // flexData. The local then shadows the property for the calls below.
        val flexData = flexData!!
        val flexTitle = flexData.asFlexTitle(context)
        val flexSubtitle = flexData.asFlexSubtitle(context, estimatedTimeOfArrival, shipmentStatisticalEta, 1)
        // The title falls back to the plain-text subtitle. The subtitle is kept only when a real
        // title exists, mirroring the ETA and delivery-to builders.
        TrackingDetailsHeaderData(
            title = flexTitle ?: flexSubtitle?.toPlainText(context),
            subtitle = flexSubtitle.takeIf { flexTitle != null },
            actions = createFlexActions(
                isArchived = isArchived,
                sysaLor = sysaLor,
                shouldShowHomeDeliverySysaLor = shouldShowHomeDeliverySysaLor,
                flexData = flexData,
                hasJalleVanData = true,
                isIdentifiedWithPhotoId = isIdentifiedWithPhotoId,
            ),
            accessibilityTitle = null,
            accessibilitySubtitle = null,
        )
    } else null

/**
 * Always returns a header; pickupHeaderData calls it for generic JalleVan service points. The
 * pickup action and title depend on whether the item has a generic JalleVan code or QR code. A
 * flex action is appended when flexData exists.
 */
private fun PersistedDetailsItem.genericJalleVanHeaderData(
    context: Context,
    doorCode: String?,
    servicePointName: String?,
): TrackingDetailsHeaderData {
    val action = getPickupAction(
        isGenericJalleVanCode = isGenericJalleVanCode,
        isAtNaerboksWithQRCode = isGenericJalleVanQRCode,
    )
    val title = getPickupTitle(
        context = context,
        isGenericJalleVanCode = isGenericJalleVanCode,
        isStore = isTheServicePointAStore,
    )
    // The receiver's identificationLevel is passed as hasAlreadyBeenRelocated, and the door-code
    // text as boxSubTitle.
    val genericJalleVanPickupSubtitle = getPickupSubtitle(
            context = context,
            estimatedDestinationServicePointName = servicePointName,
            parcelCount = 1,
            hasAlreadyBeenRelocated = identificationLevel,
        boxSubTitle = doorCode,
    )
    return TrackingDetailsHeaderData(
            title = title,
        subtitle = genericJalleVanPickupSubtitle,
        actions = listOfNotNull(action, flexData?.asFlexAction()),
        accessibilityTitle = title,
        accessibilitySubtitle = genericJalleVanPickupSubtitle,
    )
}

/**
 * Always returns a header, for the Lahiboksi branch of pickupHeaderData. Its actions are
 * open-for-pickup, learn-more, and the flex action when present.
 */
private fun PersistedDetailsItem.lahiboksiPickupHeaderData(
    context: Context,
    servicePointName: String?,
    doorCode: String?,
): TrackingDetailsHeaderData {
    val title = getPickupTitle(
        context = context,
        isAtLahiboksi = true,
    )
    val lahiboksiPickupSubtitle = getPickupSubtitle(
            context = context,
            estimatedDestinationServicePointName = servicePointName,
            parcelCount = 1,
        hasAlreadyBeenRelocated = identificationLevel,
        boxSubTitle = doorCode,
    )
    return TrackingDetailsHeaderData(
            title = title,
        subtitle = lahiboksiPickupSubtitle,
        actions = listOfNotNull(
            LahiboksiOpenForPickup,
            LahiboksiLearnMore,
            flexData?.asFlexAction(),
        ),
        accessibilityTitle = title,
        accessibilitySubtitle = lahiboksiPickupSubtitle,
    )
}

/**
 * Applies when the status is LetterSlip, or when isSlipRequired says the identification level
 * needs a slip. Either one is enough; it returns null only when both fail.
 */
private fun letterSlipHeaderData(
    context: Context,
    isArchived: Boolean,
    trackingStatus: TrackingStatus,
    identificationLevel: IdentificationLevel,
    servicePointName: String?,
): TrackingDetailsHeaderData? {
    if (trackingStatus != TrackingStatus.LetterSlip && !isSlipRequired(identificationLevel)) return null
    val title = getLetterSlipTitle(context, trackingStatus)
    // The action is dropped for archived items, and getLetterSlipAction may itself yield null.
    return TrackingDetailsHeaderData(
        title = title,
        subtitle = getLetterSlipSubtitle(
            context,
            trackingStatus,
            servicePointName,
        ),
        actions = listOfNotNull(getLetterSlipAction(trackingStatus).takeIf { !isArchived }),
        accessibilityTitle = title,
        accessibilitySubtitle = getLetterSlipSubtitle(
            context,
            trackingStatus,
            servicePointName,
        ),
    )
}

/**
 * Returns null without live-tracking data or when it reports DeliveryImpossible. In that case
 * getHeaderData continues to the flex builder. Otherwise it shows a fixed title with a subtitle
 * and actions built from the live-tracking data, flex data, ETAs and consignee contact flags.
 * Accessibility texts stay null.
 */
private fun PersistedDetailsItem.liveTrackingHeaderData(
    context: Context,
    shouldShowHomeDeliverySysaLor: Boolean,
    liveTracking: Pair<ItemId, LiveTrackingData>?,
    isLoggedIn: Boolean,
): TrackingDetailsHeaderData? {
    if (liveTracking == null) return null
    return if (liveTracking.second?.status == LiveTrackingStatus.DeliveryImpossible) {
        null
    } else {
        val title = context.getString(R.string.trackingdetails_livetracking_title)
        val subtitle =
            createLiveTrackingSubtitle(
                liveTrackingData = liveTracking.second,
                isOwnedByUser = isOwnedByUser,
                flexData = flexData,
                estimatedTimeOfArrival = estimatedTimeOfArrival,
                shipmentStatisticalEta = shipmentStatisticalEta,
                destinationAddress = deliveryDestination,
                deliveryType = deliveryType,
                context = context,
            )
        TrackingDetailsHeaderData(
            title = title,
            subtitle = subtitle,
            actions = createLiveTrackingActions(
                isLoggedIn = isLoggedIn,
                isOwnedByUser = isOwnedByUser,
                shouldShowHomeDeliverySysaLor = shouldShowHomeDeliverySysaLor,
                phoneNumberExists = consigneePhoneNumberExists,
                emailExists = consigneeEmailExists,
                consigneeCountryCode = consigneeCountryCode,
                flexData = flexData,
            ),
            accessibilityTitle = null,
            accessibilitySubtitle = null,
        )
    }
}

/**
 * Applies when trackingLogin.shouldShowMyBoxIdentification() is true. It always offers the same
 * three actions: step-up identification, relocation and learn-more.
 */
private fun myBoxIdentificationHeaderData(
    context: Context,
    trackingLogin: TrackingLogin,
): TrackingDetailsHeaderData? {
    return if (trackingLogin.shouldShowMyBoxIdentification()) {
        val title = getMyBoxIdentificationRequiredTitle(context)
        val subtitle = getMyBoxIdentificationRequiredSubtitle(context)
        TrackingDetailsHeaderData(
            title = title,
            subtitle = subtitle,
            actions = listOf(StepUpIdentify, RelocateItemMyBox, MyBoxLearnMore),
            accessibilityTitle = title,
            accessibilitySubtitle = subtitle,
        )
    } else null
}

/**
 * Always returns a header, for the MyBox branch of pickupHeaderData. RelocateItemMyBox appears
 * only when the user owns the item. Unlike the Naerboks and Lahiboksi builders, no flex action is
 * added here.
 */
private fun PersistedDetailsItem.myBoxPickupHeaderData(
    context: Context,
    servicePointName: String?,
    doorCode: String?,
): TrackingDetailsHeaderData {
    val title = getPickupTitle(
        context = context,
        isAtMyBox = true,
        isStore = isTheServicePointAStore,
    )
    val myBoxPickupSubtitle = getPickupSubtitle(
            context = context,
            estimatedDestinationServicePointName = servicePointName,
            parcelCount = 1,
        hasAlreadyBeenRelocated = identificationLevel,
        boxSubTitle = doorCode,
    )
    return TrackingDetailsHeaderData(
            title = title,
        subtitle = myBoxPickupSubtitle,
        actions = listOfNotNull(
            MyBoxOpenForPickup,
            RelocateItemMyBox.takeIf { isOwnedByUser },
            MyBoxLearnMore,
        ),
        accessibilityTitle = title,
        accessibilitySubtitle = myBoxPickupSubtitle,
    )
}

/**
 * Always returns a header, for the Naerboks branch of pickupHeaderData. It is shaped like the
 * Lahiboksi builder, with Naerboks actions.
 */
private fun PersistedDetailsItem.naerboksPickupHeaderData(
    context: Context,
    servicePointName: String?,
    doorCode: String?,
): TrackingDetailsHeaderData {
    val title = getPickupTitle(
        context = context,
        isAtNaerboks = true,
    )
    val naerboksPickupSubtitle = getPickupSubtitle(
            context = context,
            estimatedDestinationServicePointName = servicePointName,
            parcelCount = 1,
        hasAlreadyBeenRelocated = identificationLevel,
        boxSubTitle = doorCode,
    )
    return TrackingDetailsHeaderData(
            title = title,
        subtitle = naerboksPickupSubtitle,
        actions = listOfNotNull(
            NaerboksOpenForPickup,
            NaerboksLearnMore,
            flexData?.asFlexAction(),
        ),
        accessibilityTitle = title,
        accessibilitySubtitle = naerboksPickupSubtitle,
    )
}

/**
 * Uses the item's statusBody as the title, unless live-tracking data says to hide it for the
 * current itemStatus. A hidden body becomes null before shouldShowNegativeStatusInfo decides, so
 * that helper sees the override and not the raw body.
 */
private fun PersistedDetailsItem.negativeStatusHeaderData(
    trackingStatus: TrackingStatus,
    liveTrackingData: LiveTrackingData?,
): TrackingDetailsHeaderData? {
    val statusBodyOverride = statusBody.takeIf { liveTrackingData?.shouldHideStatusBody(itemStatus) != true }
    if (!shouldShowNegativeStatusInfo(trackingStatus, statusBodyOverride)) return null
    return TrackingDetailsHeaderData(
        title = statusBodyOverride,
        subtitle = null,
        actions = emptyList(),
        accessibilityTitle = statusBodyOverride,
        accessibilitySubtitle = null,
    )
}

/**
 * Always returns a header, for pickupHeaderData's Pakkeboks branch, which requires a jalleVanCode.
 * The identificationLevel parameter shadows the receiver's property. The actions are
 * ShowPakkeboksCodes and the flex action when present.
 */
private fun PersistedDetailsItem.pakkeboksCodesHeaderData(
    context: Context,
    servicePointName: String?,
    identificationLevel: IdentificationLevel,
    doorCode: String?,
): TrackingDetailsHeaderData {
    val title = getPickupTitle(
        context = context,
        isPakkeboks = true,
    )
    val subtitle = getPickupSubtitle(
            context = context,
            estimatedDestinationServicePointName = servicePointName,
            parcelCount = 1,
        hasAlreadyBeenRelocated = identificationLevel,
        boxSubTitle = doorCode,
    )
    return TrackingDetailsHeaderData(
            title = title,
        subtitle = subtitle,
        actions = listOfNotNull(
            ShowPakkeboksCodes,
            flexData?.asFlexAction(),
        ),
        accessibilityTitle = title,
        accessibilitySubtitle = subtitle,
    )
}

/**
 * Applies when trackingLogin.shouldShowRegisterForPakkeboks() is true. Its subtitle and single
 * action both depend on which consignee contact details exist.
 */
private fun PersistedDetailsItem.registerPakkeboksHeaderData(
    context: Context,
    trackingLogin: TrackingLogin,
): TrackingDetailsHeaderData? =
    if (trackingLogin.shouldShowRegisterForPakkeboks()) {
        val title = getRegisterColloForPakkeboksTitle(context)
        val subtitle = getRegisterColloForPakkeboksSubtitle(
            context,
            consigneePhoneNumberExists,
            consigneeEmailExists,
        )
        TrackingDetailsHeaderData(
            title = title,
            subtitle = subtitle,
            actions = listOf(getPakkeboksRegisterAction(consigneePhoneNumberExists, consigneeEmailExists)),
            accessibilityTitle = title,
            accessibilitySubtitle = subtitle,
        )
    } else null

/**
 * Header for Cleveron pickup. It returns null for CleveronData.ManualId. For items not at a parcel
 * cabinet, it also returns null unless the status is ready for pickup, the direction is Incoming,
 * the data marks a Cleveron point and a service point is loaded. For items at a parcel cabinet,
 * those checks are skipped.
 */
private fun PersistedDetailsItem.cleveronHeaderData(
    context: Context,
    servicePoint: ServicePoint?,
    trackingStatus: TrackingStatus,
    trackingLogin: TrackingLogin,
    boxCode: String?,
): TrackingDetailsHeaderData? {
    // Local copy of the property so the comparisons below read one value.
    val cleveronData = cleveronData
    val cleveronServicePoint = cleveronData?.isAtCleveron == true
    return when {
        cleveronData == CleveronData.ManualId -> null
        // Kotlin binds && tighter than ||, so the inner test is true when the status is not ready,
        // or the direction is not Incoming, or the point is not Cleveron, or the service point is
        // missing.
        !isAtParcelCabinet && (
                trackingStatus != ReadyForPickup &&
                        trackingStatus != ReadyForPickupRecommended ||
                        direction != TrackingDirection.Incoming ||
                        !cleveronServicePoint ||
                        servicePoint == null
                ) -> null
        else -> {
            // As in the BigBox builder, a register action exists only for a register type and only
            // when the user does not own the item.
            val boxType = trackingLogin.cleveronRegisterType()
            var action = boxType?.asRegisterAction()
            if (trackingLogin.isOwnedByUser) {
                action = null
            }
            // The last flag passes isAtParcelCabinet, selecting the cabinet variant of the text.
            val idSubtitle = boxType?.getRegisterBoxSubtitle(
                context,
                false,
                false,
                false,
                false,
                isAtParcelCabinet,
            )?.toPlainText(context)
            val actions = when {
                    // A BankId item without a SysaLor code gets CreateSysaLor in place of a
                    // missing register action. Example: no action, already identified with photo
                    // ID, no flex data gives [CreateSysaLor].
                    cleveronData == CleveronData.BankId && hasNoCode(sysaLor) -> {
                        listOfNotNull(
                            action,
                            CreateSysaLor.takeIf { action == null },
                            IdentifyWithPhotoId.takeIf { !isIdentifiedWithPhotoId },
                            flexData?.asFlexAction().takeIf { action == null },
                            CleveronLearnMore.takeIf { action != null },
                        )
                    }
                    else -> {
                        // Otherwise a missing register action is replaced by ShowDigitalSlip and
                        // the flex action. The photo-ID prompt appears only alongside a register
                        // action when there is no SysaLor code. CleveronLearnMore follows any
                        // register action.
                        listOfNotNull(
                            action,
                            IdentifyWithPhotoId.takeIf { hasNoCode(sysaLor) && action != null && !isIdentifiedWithPhotoId },
                            ShowDigitalSlip.takeIf { action == null },
                            flexData?.asFlexAction().takeIf { action == null },
                            CleveronLearnMore.takeIf { action != null },
                        )
                    }
            }
            // servicePoint can be null here only for parcel-cabinet items, which is why the name
            // falls back.
            val title = servicePoint?.name ?: context.getString(R.string.zendeno)
            val pickupBigBoxTitleNow = context.getString(
                R.string.tracking_pickup_bigbox_now_from,
                title,
            )
            // Same priority as the BigBox subtitle: identification text with a register action,
            // then directly appended door code, then the bare sentence.
            val doorCodeTitleNow = when {
                idSubtitle != null && action != null -> {
                    "$pickupBigBoxTitleNow $idSubtitle"
                }
                boxCode != null -> {
                    "$pickupBigBoxTitleNow$boxCode"
                }
                else -> {
                    pickupBigBoxTitleNow
                }
            }
            val doorCodeTitle = context.getString(R.string.jalleVan_pickUpAtJalleVan_label)
            val doorCodeSubtitle = doorCodeTitleNow.let(::BoldTags)
            TrackingDetailsHeaderData(
                title = doorCodeTitle,
                subtitle = doorCodeSubtitle,
                actions = actions,
                accessibilityTitle = doorCodeTitle,
                accessibilitySubtitle = doorCodeSubtitle,
            )
        }
    }
}

/**
 * Pickup header for incoming items that are ready, or recommended, for pickup. The first matching
 * box type wins: Naerboks, Lahiboksi and MyBox open checks, then Pakkeboks with a code, then
 * generic JalleVan. Anything else gets a general service-point header, with actions chosen by the
 * SysaLor and Danish rules below.
 */
private fun PersistedDetailsItem.pickupHeaderData(
    context: Context,
    servicePointName: String?,
    trackingStatus: TrackingStatus,
    hasUnknownServicePointType: Boolean,
    isAtSydaTix: Boolean,
    isAtNaerboks: Boolean,
    isAtLahiboksi: Boolean,
    isAtMyBox: Boolean,
    isAtCodeJalleVan: Boolean,
    isAtPakkeboks: Boolean,
    selectedRegionCountryCode: String,
    distributionPointCountryCode: String?,
    identificationLevel: IdentificationLevel,
    isLahiboksiFeatureDisabled: Boolean,
    boxCode: String?,
    canSignWithBankId: Boolean,
    isAtGenericJalleVan: Boolean,
    dkSysaLorEnabled: Boolean,
    zendeNoCountry: ZendeNoCountry,
    isLevelledUp: Boolean,
    isLoggedIn: Boolean,
    deliveryCountryCode: String?,
): TrackingDetailsHeaderData? {
    return when {
        direction == TrackingDirection.Outgoing -> null
        trackingStatus != ReadyForPickup &&
                trackingStatus != ReadyForPickupRecommended -> null
        else -> {
            // A revoked access key is passed to each open check, which can then skip that box
            // header.
            val isAccessKeyRevoked =
                sydaTixAccessKeyStatus == SydaTixAccessKeyStatus.Revoked

            when {
                // isConnectedToTokensWithNotes is passed as false to all three open checks from
                // this builder.
                shouldShowNaerboksOpen(
                    isAtNaerboks = isAtNaerboks,
                    direction = direction,
                    isAccessKeyRevoked = isAccessKeyRevoked,
                    hasDroppedOffConnectedAndNotCollected = hasSydaTixCredentials,
                    isConnectedToTokensWithNotes = false,
                ) -> {
                    naerboksPickupHeaderData(
                        context = context,
                        servicePointName = servicePointName,
                        doorCode = boxCode,
                    )
                }
                shouldShowLahiboksiOpen(
                    isAtLahiboksi = isAtLahiboksi,
                    direction = direction,
                    hasDroppedOffConnectedAndNotCollected = hasSydaTixCredentials,
                    isAccessKeyRevoked = isAccessKeyRevoked,
                    isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
                    isConnectedToTokensWithNotes = false,
                ) -> {
                    lahiboksiPickupHeaderData(
                        context = context,
                        servicePointName = servicePointName,
                        doorCode = boxCode,
                    )
                }
                shouldShowMyBoxOpen(
                    isAtMyBox = isAtMyBox,
                    direction = direction,
                    isAccessKeyRevoked = isAccessKeyRevoked,
                    hasDroppedOffConnectedAndNotCollected = hasSydaTixCredentials,
                    isConnectedToTokensWithNotes = false,
                ) -> {
                    myBoxPickupHeaderData(
                        context = context,
                        servicePointName = servicePointName,
                        doorCode = boxCode,
                    )
                }
                jalleVanCode != null && isAtPakkeboks -> pakkeboksCodesHeaderData(
                    context = context,
                    servicePointName = servicePointName,
                    identificationLevel = identificationLevel,
                    doorCode = boxCode,
                )
                isAtGenericJalleVan -> genericJalleVanHeaderData(
                    context = context,
                    doorCode = boxCode,
                    servicePointName = servicePointName,
                )
                else -> {
                    // A digital slip is considered only when shouldShowDigitalAvi agrees and the
                    // service point type is known.
                    val shouldShowDigitalAvi = shouldShowDigitalAvi(
                        isAtSydaTix = isAtSydaTix,
                        isAtCodeJalleVan = isAtCodeJalleVan,
                        selectedRegionCountryCode = selectedRegionCountryCode,
                        consigneeCountryCode = consigneeCountryCode,
                        serviceCode = serviceCode,
                        isArchived = isArchived,
                        distributionPointCountryCode = distributionPointCountryCode,
                    ) && !hasUnknownServicePointType
                    // Reads as "valid letter-slip id OR (digital slip AND no rek slip required)".
                    // The letter-slip flag changes both the pickup action and the title.
                    val isFromLetterSlip = itemId.value.validLetterSlip() ||
                            shouldShowDigitalAvi && !identificationLevel.isRekSlipRequired

                    val action = getPickupAction(
                        isFromLetterSlip = isFromLetterSlip,
                    )

                    // The first matching rule wins. Rule one applies when the action is
                    // ShowDigitalSlip, there is no SysaLor code and BankId signing is possible:
                    // CreateSysaLor replaces the action, followed by a photo-ID prompt when not
                    // yet identified with photo ID.
                    val actions = when {
                        action == ShowDigitalSlip && hasNoCode(sysaLor) && canSignWithBankId -> listOfNotNull(
                            CreateSysaLor,
                            IdentifyWithPhotoId.takeIf { !isIdentifiedWithPhotoId },
                        )
                        // For Denmark, when DK SysaLor is enabled, the user is logged in but not
                        // levelled up and the SysaLor is unverified and not shared, the level-up
                        // tutorial and photo-ID prompt come before the pickup action.
                        dkSysaLorEnabled && sysaLor.status == SysaLorStatus.UserNotVerified && zendeNoCountry == ZendeNoCountry.Denmark && !sysaLor.isShared && !isLevelledUp && isLoggedIn -> {
                            listOfNotNull(LevelUpWithTelriTraTutorial, IdentifyWithPhotoId.takeIf { !isIdentifiedWithPhotoId }, action)
                        }
                        (deliveryCountryCode == ZendeNoCountry.Denmark.countryCode) && !isLoggedIn && dkSysaLorEnabled && !hasDanishSysaLor(sysaLor) && identificationLevel == IdentificationLevel.ID_LEVEL_2 && !sysaLor.isShared -> listOf(Login, action)
                        (deliveryCountryCode == ZendeNoCountry.Denmark.countryCode) && isLoggedIn && isLevelledUp && dkSysaLorEnabled && sysaLor.status == SysaLorStatus.UserIdentifiersNotMatchingItem && !sysaLor.isShared -> {
                            // The register action names whichever contact detail is missing. Only
                            // an email gives RegisterEmail; only a phone number gives
                            // RegisterNumber; both or neither give RegisterEmailOrNumber.
                            listOf(
                                when {
                                    !consigneePhoneNumberExists && consigneeEmailExists -> RegisterEmail
                                    !consigneeEmailExists && consigneePhoneNumberExists -> RegisterNumber
                                    else -> RegisterEmailOrNumber
                                },
                                action,
                            )
                        }
                        else -> listOf(action)
                    }

                    val title = getPickupTitle(
                        context = context,
                        isFromLetterSlip = isFromLetterSlip,
                        isStore = isTheServicePointAStore,
                    )
                    val pickupServiceSubtitle = getPickupSubtitle(
                            context = context,
                            estimatedDestinationServicePointName = servicePointName,
                            parcelCount = 1,
                        hasAlreadyBeenRelocated = identificationLevel,
                        boxSubTitle = boxCode,
                        isSysaLorShared = sysaLor.isShared,
                    )
                    // The flex action is appended last, and filterNotNull removes a null pickup or
                    // flex action.
                    TrackingDetailsHeaderData(
                            title = title,
                        subtitle = pickupServiceSubtitle,
                        actions = (actions + flexData?.asFlexAction()).filterNotNull(),
                        accessibilityTitle = title,
                        accessibilitySubtitle = pickupServiceSubtitle,
                    )
                }
            }
        }
    }
}

/**
 * Applies to incoming, ready-for-pickup items whose identification level isRek. Its fixed pickup
 * title sits over a rek-specific subtitle, and its actions are the rek action plus the flex action
 * when present.
 */
private fun PersistedDetailsItem.rekHeaderData(
    context: Context,
    servicePointName: String?,
    trackingStatus: TrackingStatus,
): TrackingDetailsHeaderData? {
    return when {
        direction == TrackingDirection.Outgoing -> null
        trackingStatus != ReadyForPickup &&
                trackingStatus != ReadyForPickupRecommended -> null
        identificationLevel.isRek -> {
            val pickupServiceSubtitle = getRekTrackingSubtitle(
                identificationLevel = identificationLevel,
                context = context,
                estimatedDestinationServicePointName = servicePointName,
                parcelCount = 1,
            )
            val title = context.getString(R.string.tracking_pickup_at_service_point_title)
            TrackingDetailsHeaderData(
                title = title,
                subtitle = pickupServiceSubtitle,
                actions = listOfNotNull(
                    getRekTrackingAction(identificationLevel),
                    flexData?.asFlexAction(),
                ),
                accessibilityTitle = title,
                accessibilitySubtitle = pickupServiceSubtitle,
            )
        }
        else -> null
    }
}

/**
 * Applies only while the item is being relocated. It names the destination service point, which
 * may be null, in the subtitle and offers no actions.
 */
private fun relocationHeaderData(
    context: Context,
    isBeingRelocated: Boolean,
    destinationServicePointName: String?,
): TrackingDetailsHeaderData? {
    return if (isBeingRelocated) {
        val title = getRelocationTitle(context)
        TrackingDetailsHeaderData(
            title = title,
            subtitle = getRelocationSubtitle(
                context = context,
                destinationServicePointName = destinationServicePointName,
            ),
            actions = emptyList(),
            accessibilityTitle = title,
            accessibilitySubtitle = getRelocationSubtitle(
                context = context,
                destinationServicePointName = destinationServicePointName,
            ),
        )
    } else {
        null
    }
}

/**
 * Final fallback of getHeaderData: every text null and no actions.
 */
private fun emptyHeaderData() = TrackingDetailsHeaderData(
    title = null,
    subtitle = null,
    actions = emptyList(),
    accessibilityTitle = null,
    accessibilitySubtitle = null,
)

private fun PersistedDetailsItem.sydaTixRegisterHeaderData(
    context: Context,
    trackingLogin: TrackingLogin,
    isAtNaerboks: Boolean,
    isAtMyBox: Boolean,
    isAtLahiboksi: Boolean,
): TrackingDetailsHeaderData? {
    // Without a registration type, this SydaTix header is not shown at all.
    val boxType = trackingLogin.sydatixRegisterType() ?: return null

    // Reached only when a SydaTix register type exists. The header applies even for archived
    // items, which just lose their actions.
    val title = getRegisterSydaTixTitle(context)
    // The three box flags pick the subtitle variant; the last two flags are always false from
    // here.
    val idRetrievalSubtitle = boxType.getRegisterBoxSubtitle(
        context,
        isAtMyBox,
        isAtNaerboks,
        isAtLahiboksi,
        false,
        false,
    )
    // The register action comes with one learn-more action, picked by the first box flag set in
    // the order Naerboks, MyBox, Lahiboksi.
    var actions = if (!isArchived) {
        listOfNotNull(
            boxType.asRegisterAction(),
            when {
                isAtNaerboks -> NaerboksLearnMore
                isAtMyBox -> MyBoxLearnMore
                isAtLahiboksi -> LahiboksiLearnMore
                else -> null
            },
        )
    } else {
        emptyList()
    }
    return TrackingDetailsHeaderData(
        title = title,
        subtitle = idRetrievalSubtitle,
        actions = actions,
        accessibilityTitle = title,
        accessibilitySubtitle = idRetrievalSubtitle,
    )
}
