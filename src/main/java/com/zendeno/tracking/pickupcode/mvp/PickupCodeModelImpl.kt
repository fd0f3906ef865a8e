/*
 * Builds the pickup-code screen's data for a tracked item. pickupCodesFlow maps each list emitted
 * by PickupCodeRepository into PickupCode entries for the clicked item and for any items that
 * share its service point. For each item, createPickupCode picks one PickupCode subtype by
 * checking the service point kind, the country and the available code data in a fixed order. A
 * separate flow sets the screen brightness from touches reported through onScreenTouch. The
 * remaining members hand refresh and lock-type lookups to repositories, and read or set one-way
 * popup confirmation flags in TrackingPreferences.
 */
package com.zendeno.tracking.pickupcode.mvp

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.getDeliveryCountryCode
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.TrackingPreferences
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.data.getIdentificationLevelSectionDesc
import com.zendeno.tracking.common.data.getPickupCodeIdentificationLevelSectionTitle
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.hasSwedishSysaLor
import com.zendeno.tracking.common.data.isHomeDeliverySysaLor
import com.zendeno.tracking.common.isEligibleForDeliveryPointSysaLor
import com.zendeno.tracking.pickupcode.BrightnessState
import com.zendeno.tracking.pickupcode.repository.AccessCodeMethod
import com.zendeno.tracking.pickupcode.repository.PickupCodeData
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository
import com.zendeno.tracking.pickupcode.repository.PickupServicePoint
import com.zendeno.tracking.refresh.RefreshRepositoryImpl
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import org.threeten.bp.temporal.ChronoUnit

/**
 * Activity scoped, so every collector of screenBrightnessFlow within one activity shares the same
 * screenTouchFlow and therefore the same inactivity timer.
 */
@ActivityScoped
internal class PickupCodeModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sysaLorCache: SysaLorCache,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val pickupCodeRepository: PickupCodeRepository,
    private val commonPreferences: CommonPreferences,
    private val trackingPreferences: TrackingPreferences,
    private val featureToggleRepository: FeatureToggleRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val refreshRepository: RefreshRepositoryImpl,
) : PickupCodeModel {

    /**
     * Touch events that restart the brightness timer. The extra buffer slot with DROP_OLDEST means
     * tryEmit never has to suspend and never fails, so a burst of touches keeps only the newest
     * one. replay = 1 hands a late collector the last touch.
     */
    private val screenTouchFlow = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Every touch cancels the running block through transformLatest and restarts the 120000 ms
     * wait (60000 ms per minute times 2). The result is that NORMAL_BRIGHTNESS only appears after
     * two untouched minutes. onStart starts the first cycle before any touch arrives, and
     * distinctUntilChanged hides the repeated FULL_BRIGHTNESS that each new touch emits while the
     * screen is already bright.
     */
    override val screenBrightnessFlow: Flow<BrightnessState> =
        screenTouchFlow.onStart { emit(Unit) }
            .transformLatest {
                // Start with full brightness
                emit(BrightnessState.FULL_BRIGHTNESS)
                // After 2 minutes switch to normal brightness
                delay(ChronoUnit.MINUTES.duration.toMillis() * 2)
                // Change brightness after 2 minutes of inactivity
                emit(BrightnessState.NORMAL_BRIGHTNESS)
            }.distinctUntilChanged()


    /**
     * Safe to call from the UI thread because tryEmit does not suspend. Calls arriving faster than
     * the flow consumes them collapse into one restart.
     */
    override fun onScreenTouch() {
        screenTouchFlow.tryEmit(Unit)
    }

    /**
     * The login, level-up and toggle values are read once, when this is called. They stay fixed
     * for the life of the returned flow, and only calling this again picks up a change. The
     * repository data is re-mapped on every emission.
     */
    override suspend fun pickupCodesFlow(clickedItemId: String, hideBankIdButtonForCleveron: Boolean): Flow<List<PickupCode>> {
        val isLoggedIn = encryptedPreferencesRepository.isLoggedIn()
        val isLevelledUp = encryptedPreferencesRepository.isLevelledUp()
        val dkSysaLorEnabled = featureToggleRepository.isDKSysaLorEnabled()
        val pickupCodeDataFlow = pickupCodeRepository.pickupCodeDataFlow
        return pickupCodeDataFlow.map {
            // One service point lookup per item and per emission, keyed by item id. An item with
            // no service point stores null.
            val itemServicePoints = buildMap {
                it.forEach { pickupCodeData ->
                    put(pickupCodeData.itemId.id, pickupCodeRepository.getItemDeliveryServicePoint(pickupCodeData.itemId.id))
                }
            }
            // Null when the clicked item has no service point or is missing from this emission. In
            // the second case the filter below leaves the list empty.
            val clickedItemServicePoint = itemServicePoints[clickedItemId]
            // Without a service point for the clicked item, only the clicked item itself is kept.
            // Otherwise an item is kept when its service point id and country both match the
            // clicked one's and it has the extra codes that a big box or generic point requires.
            // The clicked item must pass the same test.
            it.asSequence()
                .filter { pickupCodeData ->
                    if (clickedItemServicePoint == null) {
                        pickupCodeData.itemId.id == clickedItemId
                    } else {
                        val pickupCodeServicePoint = itemServicePoints[pickupCodeData.itemId.id]
                        // A null service point on the other item fails this first comparison. That
                        // failure is what lets the country comparison that follows read it without
                        // a safe call.
                        clickedItemServicePoint.servicePointId == pickupCodeServicePoint?.servicePointId &&
                            clickedItemServicePoint.countryCode == pickupCodeServicePoint.countryCode &&
                            (if (clickedItemServicePoint.isBigBox) pickupCodeData.boxQRCode != null || clickedItemServicePoint.isBigBox && pickupCodeData.genericJalleVanCodes != null else true) &&
                            (if (clickedItemServicePoint.isGenericJalleVan) pickupCodeData.genericJalleVanCodes != null else true)
                    }
                }
                .map { pickupCodeData ->
                    createPickupCode(
                        pickupCodeData = pickupCodeData,
                        deliveryServicePoint = itemServicePoints[pickupCodeData.itemId.id],
                        hideBankIdButtonForCleveron = hideBankIdButtonForCleveron,
                        isLoggedIn = isLoggedIn,
                        isLevelledUp = isLevelledUp,
                        dkSysaLorEnabled = dkSysaLorEnabled
                    )
                }
                .sortedWith(compareByDescending<PickupCode> { it.itemId.id == clickedItemId }.thenBy { it.itemId.id })
                .toList()
        }
    }

    /**
     * Delegates to the shared refresh, tagged with the PickUpCode origin for analytics.
     */
    override suspend fun refresh(): Either<TrackingSyncError, List<TrackingSyncData>> =
        refreshRepository.refresh(ProfileAnalytics.DelegateOrigin.PickUpCode)

    /**
     * Maps one repository record to the single PickupCode variant the screen shows for it. A null
     * deliveryServicePoint turns every service-point flag below into false.
     */
    private fun createPickupCode(
        pickupCodeData: PickupCodeData,
        deliveryServicePoint: PickupServicePoint?,
        hideBankIdButtonForCleveron: Boolean,
        isLoggedIn: Boolean,
        isLevelledUp: Boolean,
        dkSysaLorEnabled: Boolean
    ): PickupCode {
        // Taken from isCodeJalleVan on the service point. It is passed on as isCodeJalleVan and
        // isAtCodeJalleVan, not used as the isPakkeboks property checked in the first branch.
        val isPakkeboks = deliveryServicePoint?.isCodeJalleVan == true
        val isSydatix = deliveryServicePoint?.isSydatix == true
        val isBigBox = deliveryServicePoint?.isBigBox == true
        val isAtCleveron = pickupCodeData.cleveronData?.isAtCleveron == true
        val cleveronPinCode = (pickupCodeData.cleveronData as? CleveronData.DkPinCode)?.pinCode
        // The country code goes through getDeliveryCountryCode before it is compared to Denmark,
        // while isFinnishServicePoint below compares the raw countryCode.
        val deliveryServicePointCountryCode = deliveryServicePoint?.countryCode?.let { getDeliveryCountryCode(it) }
        val isDenmarkDeliveryPoint = deliveryServicePointCountryCode == ZendeNoCountry.Denmark.countryCode
        // True only when the point is Danish and the toggle is on. It feeds
        // isDkSysaLorEnabledAndAvailable, while the raw toggle is what the helpers and the code
        // choice receive.
        val isDkSysaLorEnabled = isDenmarkDeliveryPoint && dkSysaLorEnabled
        // All three must hold, so an outgoing item sent from a service point is not treated as an
        // outgoing shipment here.
        val isOutgoingShipment = pickupCodeData.outgoingQrCode != null &&
            !pickupCodeData.sendingTypeIsSendFromServicePoint && pickupCodeData.direction == TrackingDirection.Outgoing
        // The helper returns a string resource id or null. A null id becomes an empty title
        // instead of a crash in getString.
        val identificationLevelTitle = pickupCodeData.identificationLevel
            .getPickupCodeIdentificationLevelSectionTitle(
                cleveronData = pickupCodeData.cleveronData,
                sysaLor = pickupCodeData.sysaLor,
                isOutgoingShipment = isOutgoingShipment,
                isLevelledUp = isLevelledUp,
                isDkSysaLorEnabled = dkSysaLorEnabled,
                country = commonPreferences.country
            )
            ?.let(context::getString).orEmpty()
        // Only the description sees the BankId-to-ManualId swap. The QR result below still carries
        // the original cleveronData.
        val identityCleveronData = if (pickupCodeData.cleveronData == CleveronData.BankId && hideBankIdButtonForCleveron) CleveronData.ManualId else pickupCodeData.cleveronData
        val isHomeDeliverySysaLor = isHomeDeliverySysaLor(pickupCodeData.isEligibleForHomeDeliverySysaLor, pickupCodeData.isFlexDeliveryToRecipient, deliveryServicePoint !=null, pickupCodeData.hasHadHomeDelivery)
        // isRefactoringQrCode is always true from this screen. As with the title, a null resource
        // id gives an empty string.
        val identificationLevelDescription = pickupCodeData.identificationLevel.getIdentificationLevelSectionDesc(
            commonPreferences = commonPreferences,
            sysaLorCache = sysaLorCache,
            sysaLorLocationCache = sysaLorLocationCache,
            deliveryLocationId = pickupCodeData.deliveryLocationId,
            deliveryPointCountryCode = deliveryServicePoint?.countryCode,
            serviceCode = pickupCodeData.serviceCode,
            additionalServices = pickupCodeData.additionalServices,
            isArchived = pickupCodeData.isArchived,
            consigneeCountryCode = pickupCodeData.consigneeCountryCode,
            isSydatix = isSydatix,
            isCodeJalleVan = isPakkeboks,
            isShipmentOwnedByUser = pickupCodeData.isShipmentOwnedByUser,
            cleveronData = identityCleveronData,
            isHomeDeliverySysaLor = isHomeDeliverySysaLor,
            isBigBox = isBigBox,
            isOutgoingShipment = isOutgoingShipment,
            isRefactoringQrCode = true,
            isDkSysaLorEnabled = dkSysaLorEnabled,
            isLoggedUserOrGuest = isLoggedIn,
            isLevelledUp = isLevelledUp,
            sysaLor = pickupCodeData.sysaLor,
            hasEmail = pickupCodeData.consigneeEmailExists,
            hasPhone = pickupCodeData.consigneePhoneNumberExists,
            userCountry = commonPreferences.country
        )?.let(context::getString).orEmpty()
        val sydaTixPinCode = pickupCodeData.sydaTixPinCode
        val isFinnishServicePoint = deliveryServicePoint?.countryCode == ZendeNoCountry.Finland.countryCode
        val servicePointAccessDataAccessKey = pickupCodeData.servicePointAccessDataAccessKey
        val servicePointAccessDataAccessMethod = pickupCodeData.servicePointAccessDataAccessMethod
        // The branches are tried in order and the first match wins. For example, an item with a
        // pin-locked generic parcel box code in Finland becomes GenericJalleVan, not KeskoSP.
        return when {
            // Checked first, so a pin from the repository at a point flagged isPakkeboks wins over
            // every other code. The null check on deliveryServicePoint lets its name be read
            // directly.
            sydaTixPinCode != null && deliveryServicePoint != null && deliveryServicePoint.isPakkeboks -> {
                PickupCode.Pakkeboks(
                    trackingName = pickupCodeData.name,
                    shipmentId = pickupCodeData.shipmentId,
                    itemId = pickupCodeData.itemId,
                    streetAddress = deliveryServicePoint.name,
                    pinCode = sydaTixPinCode
                )
            }
            // Only pin-locked generic codes take this branch. Generic codes with any other lock
            // type also skip both Finnish branches, because those need genericJalleVanCodes to be
            // null, and so they end up as a QR whose code is genericJalleVanCodes.code.
            pickupCodeData.genericJalleVanCodes != null && pickupCodeData.genericJalleVanCodes?.lockType == PersistedBoxLockTypeData.PinCode -> {
                PickupCode.GenericJalleVan(
                    trackingName = pickupCodeData.name,
                    shipmentId = pickupCodeData.shipmentId,
                    itemId = pickupCodeData.itemId,
                    streetAddress = deliveryServicePoint?.name,
                    pinCode = pickupCodeData.genericJalleVanCodes?.code!!
                )
            }
            // The isGenericJalleVan == false check also proves deliveryServicePoint is non-null,
            // which is why its name is read below without a safe call.
            isFinnishServicePoint && pickupCodeData.genericJalleVanCodes == null
                && deliveryServicePoint?.isGenericJalleVan == false &&
                servicePointAccessDataAccessKey != null && servicePointAccessDataAccessMethod != null -> {
                // The when is used as an expression with no else, so adding a new AccessCodeMethod
                // value stops compilation until it is mapped here.
                val pickupCodeViewType = when (servicePointAccessDataAccessMethod) {
                    AccessCodeMethod.PinCode -> PickupCode.KeskoSP.AccessCodeViewType.PinCode
                    AccessCodeMethod.PinCodePlusQrCode -> PickupCode.KeskoSP.AccessCodeViewType.PinCodePlusQrCode
                    AccessCodeMethod.PinCodePlusBarCode -> PickupCode.KeskoSP.AccessCodeViewType.PinCodePlusBarCode
                }
                PickupCode.KeskoSP(
                    trackingName = pickupCodeData.name,
                    shipmentId = pickupCodeData.shipmentId,
                    itemId = pickupCodeData.itemId,
                    streetAddress = deliveryServicePoint.name,
                    code = servicePointAccessDataAccessKey,
                    accessCodeViewType = pickupCodeViewType
                )
            }
            // Taken whenever the access method is null, whether or not a key exists. A Finnish
            // point with a method but no key matches neither Finnish branch and falls through to
            // QR.
            isFinnishServicePoint && pickupCodeData.genericJalleVanCodes == null &&
                deliveryServicePoint?.isGenericJalleVan == false &&
                servicePointAccessDataAccessMethod == null -> {
                PickupCode.FinnishSP(
                    trackingName = pickupCodeData.name,
                    shipmentId = pickupCodeData.shipmentId,
                    itemId = pickupCodeData.itemId,
                    streetAddress = deliveryServicePoint.name,
                    identificationLevelTitle = identificationLevelTitle,
                    identificationLevelDesc = identificationLevelDescription,
                    finnishShelfId = pickupCodeData.finnishShelfId,
                )
            }
            else -> {
                // Without a service point, both isSignable and isAllowedLocationForSysaLor are
                // skipped and count as false.
                val isEligibleForDeliveryPointSysaLor = isEligibleForDeliveryPointSysaLor(
                    isSignableShipment = deliveryServicePoint?.let {
                        pickupCodeRepository.isSignable(
                            serviceCode = pickupCodeData.serviceCode,
                            additionalServices = pickupCodeData.additionalServices,
                            deliveryCountryCode = it.countryCode,
                        )
                    } ?: false,
                    isAtBox = isSydatix || isBigBox,
                    isAtCodeJalleVan = isPakkeboks,
                    isAtAllowedLocation = deliveryServicePoint?.let {
                        pickupCodeRepository.isAllowedLocationForSysaLor(
                            countryCode = it.countryCode,
                            distributionPointId = it.servicePointId
                        )
                    } ?: false,
                    distributionPointCountryCode = deliveryServicePoint?.countryCode,
                    selectedRegionCountryCode = commonPreferences.country.countryCode,
                    deliveryCountryCode = pickupCodeData.deliveryLocationCountryCode,
                    serviceCode = pickupCodeData.serviceCode,
                    isArchived = pickupCodeData.isArchived,
                    cleveronData = pickupCodeData.cleveronData,
                    isOwnedByUser = pickupCodeData.isShipmentOwnedByUser,
                )
                val isEligibleForHomeDeliverySysaLor = pickupCodeData.isEligibleForHomeDeliverySysaLor
                val isGenericJalleVanCode = pickupCodeData.genericJalleVanCodes != null
                // && binds tighter than ||, so this reads as delivery-point eligibility or
                // (home-delivery eligibility and user ownership). The result is passed as
                // isEligibleForBankId.
                val identificationErrorButton = isEligibleForDeliveryPointSysaLor ||
                    isEligibleForHomeDeliverySysaLor && pickupCodeData.isShipmentOwnedByUser
                // The first match wins and null means no bold title. The retail case rejects only
                // NoId and ManualId, so a null cleveronData at a retail point also gets the
                // go-to-desk label.
                val digitalSlipLabel = when {
                    pickupCodeData.cleveronData == CleveronData.BankId && pickupCodeData.sysaLor.hasSwedishSysaLor() -> {
                        context.getString(R.string.digitalSlip_scanQrJalleVan_label)
                    }
                    isAtCleveron -> {
                        context.getString(R.string.digitalSlip_scanQrJalleVan_label)
                    }
                    isBigBox -> {
                        context.getString(R.string.slip_scanQrCodeAtJalleVan_label)
                    }
                    pickupCodeData.cleveronData != CleveronData.NoId && pickupCodeData.cleveronData != CleveronData.ManualId && pickupCodeData.isPlacedInRetailJalleVan -> {
                        context.getString(R.string.pickup_code_cleveron_go_to_desk)
                    }
                    else -> {
                        null
                    }
                }
                // Order sets the analytics type when several flags hold. For example, an item at a
                // Cleveron with a DK pin and a Swedish SysaLor reports CleveronPinCode, and a
                // home-delivery SysaLor reports HomeSysaLor before any service point kind is
                // considered.
                val shownType = when {
                    isAtCleveron && cleveronPinCode != null -> {
                        DeliveryCodeAnalytics.ShownType.CleveronPinCode
                    }
                    isAtCleveron && pickupCodeData.sysaLor.hasSwedishSysaLor() -> {
                        DeliveryCodeAnalytics.ShownType.CleveronSysaLor
                    }
                    isAtCleveron -> {
                        DeliveryCodeAnalytics.ShownType.CleveronItemId
                    }
                    isHomeDeliverySysaLor -> {
                        DeliveryCodeAnalytics.ShownType.HomeSysaLor
                    }
                    pickupCodeData.sysaLor.hasSwedishSysaLor() -> {
                        DeliveryCodeAnalytics.ShownType.ServicePointSysaLor
                    }
                    deliveryServicePoint?.isPakkeboks == true -> {
                        DeliveryCodeAnalytics.ShownType.Pakkeboks
                    }
                    deliveryServicePoint?.isGenericJalleVan == true -> {
                        DeliveryCodeAnalytics.ShownType.GenericJalleVan
                    }
                    isBigBox -> {
                        DeliveryCodeAnalytics.ShownType.BigBoxQRCode
                    }
                    pickupCodeData.sysaLor.hasDanishSysaLor() -> {
                        DeliveryCodeAnalytics.ShownType.SysaLor
                    }
                    else -> {
                        DeliveryCodeAnalytics.ShownType.ServicePoint
                    }
                }

                // The catch-all result, which carries every flag the QR view needs to decide on
                // buttons, labels and popups.
                PickupCode.QR(
                    trackingName = pickupCodeData.name,
                    shipmentId = pickupCodeData.shipmentId,
                    itemId = pickupCodeData.itemId,
                    streetAddress = deliveryServicePoint?.name,
                    code = when {
                        // This outgoing test ignores sendingTypeIsSendFromServicePoint, so it can
                        // show the outgoing QR code even when isOutgoingShipment is false.
                        pickupCodeData.outgoingQrCode != null && pickupCodeData.direction == TrackingDirection.Outgoing -> pickupCodeData.outgoingQrCode
                        // A Danish Cleveron pin outranks every code in the fallback chain below.
                        cleveronPinCode != null -> cleveronPinCode
                        else -> pickupCodeData.genericJalleVanCodes?.code ?: pickupCodeData.boxQRCode
                        ?: pickupCodeData.sysaLor.takeIf { it.hasSwedishSysaLor() }?.code
                        ?: pickupCodeData.sysaLor.takeIf { dkSysaLorEnabled && it.hasDanishSysaLor() }?.code
                        ?: pickupCodeData.itemId.id
                    },
                    isDenmark = isDenmarkDeliveryPoint,
                    identificationLevelTitle = identificationLevelTitle,
                    identificationLevelDesc = identificationLevelDescription,
                    isHomeDeliverySysaLor = isHomeDeliverySysaLor,
                    isGenericJalleVan = isGenericJalleVanCode,
                    isEligibleForBankId = identificationErrorButton,
                    deliveryCodyAnalyticsType = shownType,
                    cleveronData = pickupCodeData.cleveronData,
                    boldTitle = digitalSlipLabel,
                    isAtBox = isBigBox,
                    isPlacedInRetailJalleVan = pickupCodeData.isPlacedInRetailJalleVan,
                    hideBankIdButtonForCleveron = hideBankIdButtonForCleveron,
                    hasOutgoingQrCode = pickupCodeData.outgoingQrCode != null,
                    isDkSysaLorEnabledAndAvailable = isDkSysaLorEnabled,
                    isLevelledUp = isLevelledUp,
                    isLoggedIn = isLoggedIn,
                    sysaLor = pickupCodeData.sysaLor,
                    identificationLevel = pickupCodeData.identificationLevel,
                    isOwnedByUser = pickupCodeData.isShipmentOwnedByUser,
                    sendingTypeIsSendFromServicePoint = pickupCodeData.sendingTypeIsSendFromServicePoint,
                    isSharingEnabled = pickupCodeData.isSharingEnabled,
                    direction = pickupCodeData.direction,
                )
            }
        }
    }

    /**
     * Delegates to the repository. Null is passed through unchanged.
     */
    override suspend fun getBoxOuterDoorLockType(itemId: String): BoxOuterDoorLockType? {
        return pickupCodeRepository.getBoxOuterDoorLockType(itemId)
    }

    /**
     * Each getter reads TrackingPreferences on every access, so nothing here holds a cached value.
     */
    override val hasConfirmedSysaLorInfoPopup: Boolean get() = trackingPreferences.hasConfirmedSysaLorInfoPopup
    override val hasConfirmedGenericJalleVanCodeInfoPopup: Boolean get() = trackingPreferences.hasConfirmedGenericJalleVanCodeInfoPopup
    override val hasConfirmedHomeDeliverySysaLorInfoPopup: Boolean get() = trackingPreferences.hasConfirmedHomeDeliverySysaLorInfoPopup
    override val hasConfirmedPakkeboksCodeInfoPopup: Boolean get() = trackingPreferences.hasConfirmedPakkeboksCodeInfoPopup
    /**
     * Backed by the hasConfirmedSydatixSignedInfoPopup preference.
     */
    override val hasConfirmedSydatixInfoPopup: Boolean get() = trackingPreferences.hasConfirmedSydatixSignedInfoPopup

    /**
     * The flags in this group only ever change from false to true here. No member of this class
     * sets any of them back to false.
     */
    override fun markSysaLorPopupAsShown() {
        trackingPreferences.hasConfirmedSysaLorInfoPopup = true
    }

    /**
     * Sets the preference read by hasConfirmedGenericJalleVanCodeInfoPopup.
     */
    override fun markGenericJalleVanPopupAsShown() {
        trackingPreferences.hasConfirmedGenericJalleVanCodeInfoPopup = true
    }

    /**
     * Sets the preference read by hasConfirmedHomeDeliverySysaLorInfoPopup.
     */
    override fun markHomeDeliverySysaLorPopupAsShown() {
        trackingPreferences.hasConfirmedHomeDeliverySysaLorInfoPopup = true
    }

    /**
     * Sets the preference read by hasConfirmedPakkeboksCodeInfoPopup.
     */
    override fun markPakkeboksPopupAsShown() {
        trackingPreferences.hasConfirmedPakkeboksCodeInfoPopup = true
    }

    /**
     * Sets the signed preference that hasConfirmedSydatixInfoPopup reads.
     */
    override fun markSydatixPopupAsShown() {
        trackingPreferences.hasConfirmedSydatixSignedInfoPopup = true
    }
}
