/*
 * Holds one tracked item's stored detail record as a single immutable value. The record gathers
 * the item and shipment ids, user-set names and archive flags, delivery and locker data, customs
 * and invoice data, parcel sizes, service codes and the event list. It has no methods of its own:
 * it gets only the members a Kotlin data class generates, so code that needs a changed record must
 * build a new one. Times use `org.threeten.bp.Instant`.
 */
package com.zendeno.tracking.details.data

import com.zendeno.TrackingDirection
import com.zendeno.common.data.Dimension
import com.zendeno.common.data.Weight
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ReturnCodeType
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.tracking.common.data.AdditionalService
import com.zendeno.tracking.common.data.BoxReservation
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.InvoiceCostData
import com.zendeno.tracking.common.data.ItemEvent
import com.zendeno.tracking.common.data.TrackingCustomsState
import com.zendeno.tracking.common.data.TrackingFlexData
import app.tracking3.TrackingJalraVexData
import org.threeten.bp.Instant

/**
 * The constructor is `internal`, so only code in the same module can create a record. Any other
 * code can only receive one and read its public fields. Equality and `hashCode` cover every
 * constructor property, including each list and the internal `jalraVexSectionData`. For example,
 * two records that differ only in one entry of `events` are not equal. The list fields are
 * non-null, so an item with no tokens, services, collo ids or events must carry an empty list
 * rather than null. `sysaLor`, `identificationLevel` and `returnCodeType` are also non-null and
 * must always be given.
 */
data class PersistedDetailsItem internal constructor(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val dateAdded: Instant,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val direction: TrackingDirection,

    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val acceptorName: String?,
    val searchString: String,
    val isStub: Boolean,
    val deliveryType: DeliveryType?,
    val jalraVexData: TrackingJalraVexData?,
    internal val jalraVexSectionData: TrackingDetailsJalraVexSectionData?,
    val customsState: TrackingCustomsState?,
    val invoicePostingDate: Instant?,
    val paymentExpiryDate: Instant?,
    val invoiceCostData: InvoiceCostData?,
    val flexData: TrackingFlexData?,
    val hasHadHomeDelivery: Boolean,

    val flexSelectionData: TrackingDetailsFlexSelectionData?,
    val isOwnedByUser: Boolean,
    val deliveryDestination: String?,
    val estimatedTimeOfArrival: Instant?,
    val bookedDeliveryTimeFrom: Instant?,
    val bookedDeliveryTimeTo: Instant?,
    val isMultiItemShipment: Boolean,
    val itemStatus: String?,
    val statusHeader: String?,
    val sydatixLockerName: String?,
    val statusBody: String?,
    val consumedBoxTokens: List<String>,
    val hasSubmittedFeedback: Boolean,
    val sydaTixTokens: List<String>,
    val boxTokens: List<String>,
    val sydaTixAccessKeyStatus: SydaTixAccessKeyStatus?,

    val consigneeName: String?,

    val consignorName: String?,
    val consignorCountryCode: String?,
    val consigneeCountryCode: String?,
    val consigneePostalCode: String?,
    val consigneeCity: String?,
    val jalleVanCode: String?,
    val sysaLor: SysaLor,
    val returnDate: Instant?,
    val manuallyMarkedAsDelivered: Boolean,
    val additionalServices: List<AdditionalService>,
    val isEligibleForHomeDeliverySysaLor: Boolean,

    val serviceCode: String?,
    val serviceName: String?,
    val height: Dimension?,
    val width: Dimension?,
    val length: Dimension?,
    val weight: Weight?,
    val events: List<ItemEvent>,

    val relocationServicePointName: String?,
    val relocationTimeStamp: Instant?,
    val colloIds: List<String>,
    val requiresManualIdentification: Boolean,
    val cleveronData: CleveronData?,
    val identificationLevel: IdentificationLevel,
    val isDeliveryImageAvailable: Boolean,
    val isAtParcelCabinet: Boolean,
    val shipmentStatisticalEta: Instant?,
    val outgoingQrCode: String?,
    val returnCodeType: ReturnCodeType,
    val cuReference: String?,
    val shipmentCuReference: String?,
    val shipmentRetailReference: String?,
    val isGenericJalleVanCode: Boolean,
    val isGenericJalleVanQRCode: Boolean,
    val sydaTixReservation: BoxReservation?,
    val isDeviationImageAvailable: Boolean,
    val swanEco: Boolean,
    val fossilBO: Boolean,
    val estimatedDelivery: String?,
    val isIdentifiedWithPhotoId: Boolean,
    val hasPrintedAtServicePoint: Boolean,
    val hasPrintedAtHome: Boolean
)
