/*
 * Holds one tracked item's state in a single immutable value type with no logic of its own:
 * identifiers, names, status text, timestamps, service-point and parcel-locker flags, customs,
 * consignor and consignee details, codes and package dimensions. Every property is a read-only
 * val. A nullable property marks an absent value. The declared type of sendingType is
 * ServicePointFlowType, which is an import alias for SendingType.
 */
package app.delivery

import app.core.SupportedCountry
import app.di.Direction
import app.delivery2.AuthorizationState
import com.zendeno.data.AttemptedDeliveryType
import app.delivery3.DeliveryType
import app.delivery3.LabelType
import app.delivery3.OutgoingCodeType
import app.time.Timestamp
import app.tracking3.BoxReservation
import app.tracking3.SysaLor
import app.tracking3.IdentificationState
import app.tracking3.TrackingCustomsViewData
import app.tracking3.TrackingFlexData
import app.tracking3.TrackingJalraVexData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.location.ServicePointType
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType
import remoteconfig.ProofType
import com.zendeno.jsoncache.remoteconfig.SendingType as ServicePointFlowType

/**
 * Because this is a data class, equals, hashCode, toString, copy and componentN are generated from
 * every constructor property. So any single differing field makes two instances unequal, and copy
 * is how one field is changed. No parameter has a default, so adding one breaks every constructor
 * call. Reordering parameters changes which value each positional componentN or destructuring
 * returns. Each measurement value and its unit are nullable on their own, and nothing here makes
 * them be set together. additionalServiceCodes is List<*>, so readers must check or cast its
 * elements.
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
    val archiveDate: Timestamp?,
    val shipmentEta: Timestamp?,
    val shipmentStatisticalEta: Timestamp?,
    val dateAdded: Timestamp,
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
    val sydaTixAccessKeyStatus: AuthorizationState?,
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
    val direction: Direction,
    val estimatedTimeOfArrival: Timestamp?,
    val bookedDeliveryTimeFrom: Timestamp?,
    val bookedDeliveryTimeTo: Timestamp?,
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
    val lastEventTime: Timestamp?,
    val isAtParcelCabinet: Boolean,
    val cleveronData: IdentificationState?,
    val identificationLevel: ProofType,
    val deliveredEventTime: Timestamp?,
    val isDeliveryImageAvailable: Boolean,
    val attemptedDeliveryType: AttemptedDeliveryType,
    val userSelectedCountry: SupportedCountry,
    val isLevelledUp: Boolean,
    val isBigBoxCredentialsMissing: Boolean,
    val canSignWithBankId: Boolean,
    val outgoingCode: String?,
    val outgoingCodeType: OutgoingCodeType,
    val returnCodeType: LabelType,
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
    val sendingType: ServicePointFlowType?,
    val additionalServiceCodes: List<*>,
    val isSharingEnabled: Boolean,
    val distributionPointType: ServicePointType
)
