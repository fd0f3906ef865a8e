package com.zendeno.tracking.list.repository

import com.zendeno.TrackingDirection
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.AttemptedDeliveryType
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ReturnCodeType
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.jsoncache.remoteconfig.SendingType
import com.zendeno.location.DistributionPointType
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.tracking.common.data.BoxReservation
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.TrackingCustomsViewData
import com.zendeno.tracking.common.data.TrackingFlexData
import app.tracking3.TrackingJalraVexData
import org.threeten.bp.Instant

/**
 * Flat snapshot of one tracked item as the tracking list repository provides it. Because this is a
 * data class, equals, hashCode and copy cover every property, so two snapshots differing in any
 * single field, even an unused one, compare unequal. Adding a property changes the constructor and
 * every call site that builds one. Times use threetenbp Instant. Nullable fields may be absent
 * independently, so each null needs its own handling. Weight, length, height and width are split
 * into a value and a unit that are each nullable, so a value may arrive without its unit or the
 * reverse, and the two must be checked together before they are shown. The many isAt flags are
 * separate booleans, and nothing in this class keeps more than one from being true. itemCount and
 * itemCountByCartId are plain Ints with no range enforced here. sysaLor, identificationLevel,
 * attemptedDeliveryType, returnCodeType and distributionPointType are non-null, so the code
 * building this object must always supply them.
 */
data class TrackingItemData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val lastValidStatus: String?,
    val statusBody: String?,
    val manuallyMarkedAsDelivered: Boolean,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val archiveDate: Instant?,
    val shipmentEta: Instant?,
    val shipmentStatisticalEta: Instant?,
    val dateAdded: Instant,
    val hasServicePointData: Boolean,
    val isLoggedIn: Boolean,
    val servicePointId: String?,
    val servicePointCountryCode: String?,
    val servicePointName: String?,
    val isTheServicePointAStore: Boolean,
    val flexData: TrackingFlexData?,
    val jalraVexData: TrackingJalraVexData?,
    val isStub: Boolean,
    val isBeingRelocated: Boolean,
    val customsViewData: TrackingCustomsViewData?,
    val customsReadyForPayment: Boolean,
    val itemCount: Int,
    val destinationServicePointName: String?,
    val isGenericJalleVanCode: Boolean,
    val isGenericJalleVanQRCode: Boolean,
    val sydaTixAccessKeyStatus: SydaTixAccessKeyStatus?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val sysaLor: SysaLor,
    val isAtSydaTix: Boolean,
    val isAtMyBox: Boolean,
    val isAtLahiboksi: Boolean,
    val isAtNaerboks: Boolean,
    val isAtPakkeboks: Boolean,
    val isAtGenericJalleVan: Boolean,
    val isAtCleveron: Boolean,
    val isAtBigBox: Boolean,
    val jalleVanCode: String?,
    val hasMyBoxCredentialsToSign: Boolean,
    val hasConsumedAllSydaTixCredentials: Boolean,
    val shouldShowPakkeboksCodeButton: Boolean,
    val shouldShowBarcodeButton: Boolean,
    val isOwnedByUser: Boolean,
    val isLahiboksiFeatureDisabled: Boolean,
    val isBigBoxFeatureDisabled: Boolean,
    val hasPickupData: Boolean,
    val isLetterSlip: Boolean,
    val relocationServicePointName: String?,
    val hasSydaTixCredentials: Boolean,
    val mightBeDeliveredProductLetter: Boolean,
    val defaultEtaStringDefined: DefaultEtaStringType,
    val deliveryType: DeliveryType?,
    val direction: TrackingDirection,
    val estimatedTimeOfArrival: Instant?,
    val bookedDeliveryTimeFrom: Instant?,
    val bookedDeliveryTimeTo: Instant?,
    val consignorName: String?,
    val consignorCountryCode: String?,
    val consigneeName: String?,
    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val consigneeCountryCode: String?,
    val consigneeCity: String?,
    val consigneePostalCode: String?,
    val serviceCode: String?,
    val nttStatus: String?,
    val isCleveronSignable: Boolean,
    val lastEventTime: Instant?,
    val isAtParcelCabinet: Boolean,
    val cleveronData: CleveronData?,
    val identificationLevel: IdentificationLevel,
    val deliveredEventTime: Instant?,
    val isDeliveryImageAvailable: Boolean,
    val attemptedDeliveryType: AttemptedDeliveryType,
    val userSelectedCountry: ZendeNoCountry,
    val isLevelledUp: Boolean,
    val isBigBoxCredentialsMissing: Boolean,
    val canSignWithBankId: Boolean,
    val outgoingQrCode: String?,
    val returnCodeType: ReturnCodeType,
    val cuReference: String?,
    val hasHadHomeDelivery: Boolean,
    val sydaTixReservation: BoxReservation?,
    val weightValue: Double?,
    val weightUnit: String?,
    val lengthValue: Double?,
    val lengthUnit: String?,
    val heightValue: Double?,
    val heightUnit: String?,
    val widthValue: Double?,
    val widthUnit: String?,
    val itemCountByCartId: Int,
    val sendingType: SendingType?,
    val additionalServiceCodes: List<String>,
    val isSharingEnabled: Boolean,
    val distributionPointType: DistributionPointType,
)
