/*
 * Builds the data for the pickup-code screen and controls its brightness. getPickupInfo observes
 * pickup codes from PickupCodeSource, keeps the requested item and any codes that share its
 * service point, and turns each into one PickupPoint2 variant with localized drop-off text. A
 * separate event flow drives brightness: requestRefresh pushes an event, and pickupCodeUiState
 * emits full brightness, then normal brightness after two minutes. The Boolean properties and
 * enable methods read and write flags on ShipmentToggles. getPickupInfo reads its tracking flags
 * once per call, so later changes to them only take effect on the next call.
 */
package app.pickup

import android.content.Context
import app.analytics2.DeliveryCodeLogger
import app.analytics2.ProfileAnalytics
import app.core.SupportedCountry
import app.core.normalizeCountryCode
import app.delivery.util.DeliveryRegionRules
import app.delivery.util.ShipmentToggles
import app.delivery2.CodeType
import app.di.Direction
import app.jsoncache.sysalor.SysaLorLocationCache
import app.pickup2.PickupCode
import app.pickup2.PickupCodeSource
import app.pickup2.PickupCodeType
import app.pickup2.PickupServicePoint
import remoteconfig.AdditionalServiceRules
import app.resources2.StringIds
import app.settings3.SettingsStore
import app.tracking3.DropOffScreenState
import app.tracking3.IdentificationState
import app.tracking3.PickupPoint2
import app.tracking3.TrackingRules
import app.tracking3.isNullWithCode
import app.tracking3.isOkWithCode
import account.EncryptedPreferencesRepository
import com.zendeno.data.ItemId
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import org.threeten.bp.temporal.ChronoUnit
import pickupcode.pager.BrightnessLevel
import app.config3.ConsentManager
import tracking.sync.TrackingSyncer

/**
 * Holds no mutable fields of its own besides eventFlow. All other state lives in the injected
 * repositories and preference stores, which each getter and setter reaches directly.
 */
class PickupCodeManager(
    private val context: Context,
    private val sysaLorCache: AdditionalServiceRules,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val pickupCodeRepository: PickupCodeSource,
    private val commonPreferences: SettingsStore,
    private val trackingPreferences: ShipmentToggles,
    private val featureToggleRepository: ConsentManager,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val refreshRepository: TrackingSyncer,
) : PickupCodeApi {
    // each emission restarts the full brightness period of the UI state flow
    private val eventFlow = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * onStart emits an event so a new collector starts at full brightness without calling
     * requestRefresh. transformLatest cancels the pending delay whenever a new event arrives, so
     * each event restarts the two-minute window. conflate lets a slow collector skip straight to
     * the latest level.
     */
    private val uiState = eventFlow.onStart { emit(Unit) }
        .transformLatest {
            emit(BrightnessLevel.FULL_BRIGHTNESS)
            // The full-brightness period is 2 × 60 s = 120,000 ms, taken from the ChronoUnit
            // duration.
            delay(2 * ChronoUnit.MINUTES.duration.toMillis())
            emit(BrightnessLevel.NORMAL_BRIGHTNESS)
        }
        .conflate()

    /**
     * Each property is a live getter with no caching, so it reflects the current preference value.
     * This one reads isAutoRefresh, the flag that enableTracking sets.
     */
    override val isTrackingDisabled: Boolean
        get() = trackingPreferences.isAutoRefresh

    /**
     * Reads isDarkMode, the same flag that disableTracking sets to true.
     */
    override val isOptedIn: Boolean
        get() = trackingPreferences.isDarkMode

    override val isTrackingEnabled: Boolean
        get() = trackingPreferences.isNotificationsEnabled

    /**
     * Reads isLocationEnabled. No method in this class writes that flag.
     */
    override val isTrackingConsentGiven: Boolean
        get() = trackingPreferences.isLocationEnabled

    /**
     * Reads isCameraEnabled, the flag that enableTrackingNotice sets to true.
     */
    override val isTrackingLimited: Boolean
        get() = trackingPreferences.isCameraEnabled

    override val pickupCodeUiState: Flow<BrightnessLevel>
        get() = uiState

    override fun requestRefresh() {
        // tryEmit does not suspend here. With one extra buffer slot and DROP_OLDEST, a burst of
        // calls collapses into the latest event, and each event still restarts the brightness
        // window.
        eventFlow.tryEmit(Unit)
    }

    override suspend fun refreshPickupCode() =
        refreshRepository.syncShipments(ProfileAnalytics.ScreenOrigin.PickUpCode)

    override suspend fun fetchPickupCode(itemId: ItemId) =
        pickupCodeRepository.fetchPickupCode(itemId)

    override suspend fun getPickupInfo(
        itemId: ItemId,
        includeSysaLor: Boolean
    ): Flow<List<PickupPoint2>> {
        // These three flags are read once, before the flow is built. The captured values are
        // reused for every emitted list, so changes made after this call are not seen by this
        // flow.
        val trackingEnabled = encryptedPreferencesRepository.isTrackingEnabled()
        val trackingConsentGiven = encryptedPreferencesRepository.isTrackingConsentGiven()
        val trackingLimited = featureToggleRepository.isTrackingLimited()

        // Each list emitted by observePickupCodes is rebuilt from scratch. getServicePoint is
        // called for every code on every emission, and items with duplicate ids collapse to a
        // single map entry.
        return pickupCodeRepository.observePickupCodes()
            .map { pickupCodes ->
                // Get all codes shown in the UI and map to service points.
                val pickupCodeInfos = pickupCodes.associate { pickupCode ->
                    pickupCode.itemId to pickupCodeRepository.getServicePoint(pickupCode.itemId)
                }

                // Null when the requested item is missing from the list or has no service point.
                // In that case only the requested item can pass the filter below.
                val relevantServicePoint = pickupCodeInfos[itemId]
                // compareByDescending on a Boolean orders true before false, which puts the
                // requested item first. The thenBy step orders the rest by id. For example, ids B
                // and A with B requested sort as B, A. For ids C, A, B with A requested, the
                // result is A, B, C.
                val comparator: Comparator<PickupPoint2> = compareByDescending { pickupPoint ->
                    pickupPoint.itemId == itemId
                }

                // When there is a service point, a code passes only if it shares both the service
                // point id and the country code. If that point is a big box, the code also needs a
                // streetAddress or itemUserData. If it is a generic JalleVan, the code needs
                // itemUserData. These rules apply to the requested item as well, so it can be
                // excluded too.
                val filteredPickupCodes = pickupCodes.asSequence().filter { pickupCodeForId ->
                    if (relevantServicePoint == null) {
                        pickupCodeForId.itemId == itemId
                    } else {
                        val servicePointId =
                            pickupCodeInfos[pickupCodeForId.itemId]

                        relevantServicePoint.servicePointId == servicePointId?.servicePointId &&
                            relevantServicePoint.countryCode == servicePointId?.countryCode &&
                            (
                                !relevantServicePoint.isBigBox ||
                                    pickupCodeForId.streetAddress != null ||
                                    relevantServicePoint.isBigBox && pickupCodeForId.itemUserData != null
                                ) &&
                            (
                                !relevantServicePoint.isGenericJalleVan ||
                                    pickupCodeForId.itemUserData != null
                                )
                    }
                }
                // The sequence is evaluated lazily and materialized by toList before sorting.
                // createPickupInfoFor therefore runs once for each code that passes the filter.
                filteredPickupCodes
                    .map { pickupCodeForId ->
                        createPickupInfoFor(
                            pickupCodeForId,
                            pickupCodeInfos[pickupCodeForId.itemId],
                            includeSysaLor,
                            trackingEnabled,
                            trackingConsentGiven,
                            trackingLimited,
                        )
                    }
                    .toList()
                    .sortedWith(comparator.thenBy { it.itemId.id })
            }
    }

    /**
     * Derives type flags from the service point, resolves the drop-off title and body, then picks
     * one PickupPoint2 variant. The order of the when branches decides which variant is chosen.
     */
    private fun createPickupInfoFor(
        pickupCode: PickupCode,
        servicePointInfo: PickupServicePoint?,
        includeSysaLor: Boolean,
        trackingEnabled: Boolean,
        trackingConsentGiven: Boolean,
        trackingLimited: Boolean,
    ): PickupPoint2 {
        // With a null servicePointInfo, all of these service-point flags are false and countryCode
        // is null.
        val isCodeBox = servicePointInfo?.isCodeJalleVan == true
        val isPakkeboks = servicePointInfo?.isPakkeboks == true
        val isGenericJalleVan = servicePointInfo?.isGenericJalleVan == true
        val isSydaTix = servicePointInfo?.isSydatix == true
        val isBigBox = servicePointInfo?.isBigBox == true
        // An automatic identification state marks the code as a Cleveron service. This flag drives
        // both the QR instruction and the logged code type below.
        val isCleveronService = pickupCode.identificationState?.isAutomatic() == true
        // This pin comes from the identification state. It is separate from pickupCode.pinCode,
        // which only the Pakkeboks branch uses.
        val pinCode = (pickupCode.identificationState as? IdentificationState.PinCodeState)?.pinCode
        val countryCode = servicePointInfo?.countryCode?.normalizeCountryCode()
        val isDenmark = countryCode == SupportedCountry.Denmark.countryCode
        // True only for a Denmark service point while tracking is limited. It is passed as
        // isTrackingLimited to QrServicePoint, whereas dropOffTitle and dropOffBody receive the
        // raw trackingLimited value.
        val trackingVisible = isDenmark && trackingLimited
        // An outgoing return has a return code, is not itself marked as a return, and travels in
        // the Outgoing direction.
        val isOutgoingReturn = pickupCode.returnCode != null && !pickupCode.isReturn && pickupCode.direction == Direction.Outgoing
        // A null string resource yields an empty title rather than null. dropOffBody is handled
        // the same way.
        val dropOffTitle = DropOffScreenState.getDropOffTitle(
            pickupCode.proofType, pickupCode.identificationState,
            pickupCode.sysaLor,
            isOutgoingReturn,
            trackingConsentGiven,
            trackingLimited, commonPreferences.selectedCountry()
        )?.let { stringRes -> context.getString(stringRes) } ?: ""
        val dropOffBody = DropOffScreenState.getDropOffBody(
            pickupCode.proofType,
            commonPreferences,
            sysaLorCache,
            sysaLorLocationCache,
            pickupCode.senderId,
            servicePointInfo?.countryCode,
            pickupCode.recipientId,
            pickupCode.additionalServices,
            pickupCode.isOwnedByUser,
            pickupCode.label,
            isSydaTix,
            isCodeBox,
            pickupCode.loggedIn,
            if (pickupCode.identificationState == IdentificationState.BankIdState && includeSysaLor) {
                IdentificationState.ManualIdentificationState
            } else {
                pickupCode.identificationState
            },
            TrackingRules.matchesFlags(
                deliveryToRetail = pickupCode.isRetailJalleVan,
                hasOutgoingQr = pickupCode.hasOutgoingQr,
                hasServicePoint = servicePointInfo != null,
                hasAccess = pickupCode.hasAccess,
            ),
            isBigBox,
            isOutgoingReturn,
            true,
            trackingLimited,
            trackingEnabled,
            trackingConsentGiven,
            pickupCode.sysaLor,
            pickupCode.shelfLabel,
            pickupCode.ownerId,
            commonPreferences.selectedCountry(),
            false
        )?.let { stringRes ->
            context.getString(stringRes)
        } ?: ""
        // Branches are tried top to bottom and the first match wins. For example, a Pakkeboks
        // point with a pinCode becomes PakkeboksPoint even if itemUserData also holds a PinCode
        // lock.
        return when {
            pickupCode.pinCode != null && servicePointInfo != null && servicePointInfo.isPakkeboks -> {
                PickupPoint2.PakkeboksPoint(
                    packageName = pickupCode.trackingName,
                    shipmentId = pickupCode.shipmentId,
                    itemId = pickupCode.itemId,
                    servicePointName = servicePointInfo.name,
                    pinCode = pickupCode.pinCode,
                )
            }

            // Any code whose itemUserData lock type is PinCode lands here, unless the Pakkeboks
            // branch matched first, whether or not a service point exists.
            pickupCode.itemUserData != null && pickupCode.itemUserData?.lockType == CodeType.PinCode -> {
                PickupPoint2.GenericJalleVanPoint(
                    packageName = pickupCode.trackingName,
                    shipmentId = pickupCode.shipmentId,
                    itemId = pickupCode.itemId,
                    servicePointName = servicePointInfo?.name,
                    pinCode = pickupCode.itemUserData?.code!!
                )
            }

            // A Finnish point with no itemUserData that is not a generic JalleVan, with both a
            // shelfCode and a pinCodeType, shows a shelf code. The entry-code view type maps one
            // to one from pinCodeType.
            servicePointInfo != null &&
                servicePointInfo.countryCode == SupportedCountry.Finland.countryCode &&
                pickupCode.itemUserData == null &&
                !servicePointInfo.isGenericJalleVan &&
                pickupCode.shelfCode != null &&
                pickupCode.pinCodeType != null -> {
                PickupPoint2.ShelfCodeServicePoint(
                    packageName = pickupCode.trackingName,
                    shipmentId = pickupCode.shipmentId,
                    itemId = pickupCode.itemId,
                    servicePointName = servicePointInfo.name,
                    shelfCode = pickupCode.shelfCode,
                    entryCodeViewType = when (pickupCode.pinCodeType!!) {
                        PickupCodeType.PinCode -> PickupPoint2.ShelfCodeServicePoint.AccessCodeViewType.PinCode
                        PickupCodeType.PinCodePlusQrCode -> PickupPoint2.ShelfCodeServicePoint.AccessCodeViewType.PinCodePlusQrCode
                        PickupCodeType.PinCodePlusBarCode -> PickupPoint2.ShelfCodeServicePoint.AccessCodeViewType.PinCodePlusBarCode
                    }
                )
            }

            // Catches Finnish codes that have no pinCodeType. A Finnish code with a pinCodeType
            // but no shelfCode matches neither Finnish branch and falls through to QrServicePoint.
            servicePointInfo?.countryCode == SupportedCountry.Finland.countryCode && pickupCode.itemUserData == null && !servicePointInfo.isGenericJalleVan && pickupCode.pinCodeType == null -> {
                PickupPoint2.FinnishServicePoint(
                    packageName = pickupCode.trackingName,
                    shipmentId = pickupCode.shipmentId,
                    itemId = pickupCode.itemId,
                    servicePointName = servicePointInfo.name,
                    dropOffTitle = dropOffTitle,
                    dropOffBody = dropOffBody,
                    shelfId = pickupCode.finnishShelfId,
                )
            }

            else -> {
                // Eligibility needs a service point. Without one, isSweServicePoint and
                // isHomeDeliveryEnabled are both false and the repository is not queried.
                val isSweServicePoint = servicePointInfo != null && pickupCodeRepository.isServicePointEligible(pickupCode.recipientId, pickupCode.additionalServices, servicePointInfo.countryCode)

                val isExpressCode = isSydaTix || isBigBox
                val isHomeDeliveryEnabled = servicePointInfo != null && pickupCodeRepository.isHomeDeliveryEnabled(
                    servicePointInfo.countryCode, servicePointInfo.servicePointId)

                // This result feeds only showTrackServicePoint. The isHomeSysaLor field of the
                // QrServicePoint receives isHomeDelivery instead.
                val isHomeSysaLor = DeliveryRegionRules.isSwedenEligible(
                    overall = isSweServicePoint,
                    expressCode = isExpressCode,
                    sweCode = isCodeBox,
                    homeDeliveryEnabled = isHomeDeliveryEnabled,
                    countryCode = servicePointInfo?.countryCode,
                    loggedInRegion = commonPreferences.selectedCountry().countryCode,
                    pickupCodeRecipientCountry = pickupCode.recipientCountry,
                    pickupCodeRecipientId = pickupCode.recipientId,
                    isOwnedByUser = pickupCode.isOwnedByUser,
                    identificationState = pickupCode.identificationState,
                    pickupCodeLoggedIn = pickupCode.loggedIn,
                )

                // Uses the same flag match that was passed into getDropOffBody, so the body text
                // and isHomeSysaLor agree.
                val isHomeDelivery = TrackingRules.matchesFlags(
                    deliveryToRetail = pickupCode.isRetailJalleVan,
                    hasOutgoingQr = pickupCode.hasOutgoingQr,
                    hasServicePoint = servicePointInfo != null,
                    hasAccess = pickupCode.hasAccess,
                )

                // && binds tighter than ||. Either home eligibility, or a retail JalleVan code
                // with a logged-in user, shows the service-point tracking.
                val showTrackServicePoint =
                    isHomeSysaLor || pickupCode.isRetailJalleVan && pickupCode.loggedIn

                // The first matching case wins. BankId with a sysaLor that passes isNullWithCode
                // and the Cleveron case share the same label. A null result means no extra
                // instruction is shown.
                val qrInstructions = when {
                    pickupCode.identificationState == IdentificationState.BankIdState && isNullWithCode(
                        pickupCode.sysaLor
                    ) -> {
                        context.getString(StringIds.digitalSlip_scanQrJalleVan_label)
                    }

                    isCleveronService -> {
                        context.getString(StringIds.digitalSlip_scanQrJalleVan_label)
                    }

                    isBigBox -> {
                        context.getString(StringIds.slip_scanQrCodeAtJalleVan_label)
                    }

                    pickupCode.identificationState != IdentificationState.NoIdentificationState && pickupCode.identificationState != IdentificationState.ManualIdentificationState &&
                        pickupCode.isAtBox -> {
                        context.getString(StringIds.pickup_code_cleveron_go_to_desk)
                    }

                    else -> null // No additional instruction
                }

                // Cleveron cases are checked first, so an automatic code with an identification
                // pin logs CleveronPinCode even when isHomeDelivery is also true.
                val codeType = when {
                    isCleveronService && pinCode != null -> DeliveryCodeLogger.CodeType.CleveronPinCode
                    isCleveronService && isNullWithCode(pickupCode.sysaLor) -> DeliveryCodeLogger.CodeType.CleveronSysaLor
                    isCleveronService -> DeliveryCodeLogger.CodeType.CleveronItemId
                    isHomeDelivery -> DeliveryCodeLogger.CodeType.HomeSysaLor
                    isNullWithCode(pickupCode.sysaLor) -> DeliveryCodeLogger.CodeType.ServicePointSysaLor
                    isPakkeboks -> DeliveryCodeLogger.CodeType.Pakkeboks
                    isGenericJalleVan -> DeliveryCodeLogger.CodeType.GenericJalleVan
                    isBigBox -> DeliveryCodeLogger.CodeType.BigBoxQRCode
                    isOkWithCode(pickupCode.sysaLor) -> DeliveryCodeLogger.CodeType.SysaLor
                    else -> DeliveryCodeLogger.CodeType.ServicePoint
                }

                // Code priority: the return code for Outgoing direction, then the identification
                // pin, then the itemUserData code, then the street address, then the sysaLor code
                // under either of its two conditions, and finally the item id. For example, an
                // incoming code with no pin, no itemUserData and streetAddress S yields S.
                val code = pickupCode.returnCode?.takeIf {
                    pickupCode.direction == Direction.Outgoing
                } ?: (pinCode ?: (
                    pickupCode.itemUserData?.code
                        ?: pickupCode.streetAddress
                        ?: pickupCode.sysaLor.code.takeIf { isNullWithCode(pickupCode.sysaLor) }
                        ?: pickupCode.sysaLor.code.takeIf {
                            // When tracking is not limited, a sysaLor that passes only
                            // isOkWithCode is skipped here, and the item id is used instead.
                            trackingLimited && isOkWithCode(pickupCode.sysaLor)
                        }
                        ?: pickupCode.itemId.id))

                // This variant is the fallback for every code that no earlier branch claimed, and
                // it carries all the flags derived above.
                PickupPoint2.QrServicePoint(
                    packageName = pickupCode.trackingName,
                    shipmentId = pickupCode.shipmentId,
                    itemId = pickupCode.itemId,
                    servicePointName = servicePointInfo?.name,
                    code = code,
                    isDenmark = isDenmark,
                    dropOffTitle = dropOffTitle,
                    dropOffBody = dropOffBody,
                    isHomeSysaLor = isHomeDelivery,
                    isHomeDeliveryEnabled = isHomeDeliveryEnabled,
                    showTrackServicePoint = showTrackServicePoint,
                    logCodeType = codeType,
                    identificationState = pickupCode.identificationState,
                    qrCodeInstruction = qrInstructions,
                    isBigBox = isBigBox,
                    isAtBox = pickupCode.isAtBox,
                    includeSysaLor = includeSysaLor,
                    hasReturnCode = pickupCode.returnCode != null,
                    isTrackingLimited = trackingVisible,
                    trackingConsentGiven = trackingConsentGiven,
                    trackingEnabled = trackingEnabled,
                    sysaLor = pickupCode.sysaLor,
                    proofType = pickupCode.proofType,
                    pickupCodeLoggedIn = pickupCode.loggedIn,
                    isReturn = pickupCode.isReturn,
                    isBoxed = pickupCode.isBoxed,
                    direction = pickupCode.direction,
                )
            }
        }
    }

    /**
     * Each enable or disable method only writes true, and no method in this class resets a flag to
     * false. This one writes the flag that isTrackingDisabled reads.
     */
    override fun enableTracking() {
        trackingPreferences.isAutoRefresh = true
    }

    /**
     * Writes isDarkMode, which isOptedIn reads.
     */
    override fun disableTracking() {
        trackingPreferences.isDarkMode = true
    }

    /**
     * Writes isOfflineMode, which none of this class's properties read.
     */
    override fun enableTrackingLimit() {
        trackingPreferences.isOfflineMode = true
    }

    /**
     * Goes through the setBiometricEnabled setter rather than assigning a property.
     */
    override fun enableTrackingOption() {
        trackingPreferences.setBiometricEnabled(true)
    }

    /**
     * Writes isCameraEnabled, which isTrackingLimited reads.
     */
    override fun enableTrackingNotice() {
        trackingPreferences.isCameraEnabled = true
    }
}
