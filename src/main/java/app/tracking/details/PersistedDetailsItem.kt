/*
 * Holds the full set of details for one tracked item as a single value. That covers its ids,
 * user-set names, archive and ownership flags, delivery, customs and invoice data, locker
 * reservations and access state, parcel measurements, events, return codes and identification
 * settings. Every property is a val, and the class declares no methods of its own. To change a
 * detail, code builds a new instance or uses the generated copy with only the changed fields
 * named.
 */
package app.tracking.details

import app.delivery2.AuthorizationState
import app.delivery3.DeliveryType
import app.delivery3.LabelType
import app.di.Direction
import app.directions2.Dimension
import app.directions2.Weight2
import app.time.Timestamp
import app.tracking3.BoxReservation
import app.tracking3.SysaLor
import app.tracking3.CustomsInvoiceStatus
import app.tracking3.IdentificationState
import app.tracking3.InvoiceCostData
import app.tracking3.TrackingFlexData
import app.tracking3.TrackingJalraVexData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import remoteconfig.ProofType

/**
 * As a data class, its equals and hashCode use every constructor property, including the lists and
 * nested objects. So two instances match only when all of these compare equal. None of the
 * properties has a default value, so each constructor call must pass all of them, and adding a
 * property breaks every call site until it is updated. A nullable property can be absent, while
 * the non-null ones, such as searchString, sysaLor, identificationLevel and returnCodeType, must
 * always be given; the lists may be empty. The generated copy is shallow and keeps the same list
 * and object references.
 */
data class PersistedDetailsItem(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val dateAdded: Timestamp,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val direction: Direction,
    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val acceptorName: String?,
    val searchString: String,
    val isStub: Boolean,
    val deliveryType: DeliveryType?,
    val jalraVexData: TrackingJalraVexData?,
    val jalraVexSectionData: TrackingDetailsJalraVexSectionData?,
    val customsState: CustomsInvoiceStatus?,
    val invoicePostingDate: Timestamp?,
    val paymentExpiryDate: Timestamp?,
    val invoiceCostData: InvoiceCostData?,
    val flexData: TrackingFlexData?,

    val hasHadHomeDelivery: Boolean,
    val flexSelectionData: TrackingDetailsFlexSelectionData?,
    val isOwnedByUser: Boolean,
    val deliveryDestination: String?,
    val estimatedTimeOfArrival: Timestamp?,
    val bookedDeliveryTimeFrom: Timestamp?,
    val bookedDeliveryTimeTo: Timestamp?,
    val isMultiItemShipment: Boolean,
    val itemStatus: String?,
    val statusHeader: String?,
    val sydatixLockerName: String?,
    val statusBody: String?,
    val consumedBoxTokens: List<ConsumedSydatixData>,
    val hasSubmittedFeedback: Boolean,
    val sydaTixTokens: List<BoxReservation>,
    val boxTokens: List<BoxReservation>,
    val sydaTixAccessKeyStatus: AuthorizationState?,
    val consigneeName: String?,
    val consignorName: String?,
    val consignorCountryCode: String?,
    val consigneeCountryCode: String?,
    val consigneePostalCode: String?,
    val consigneeCity: String?,
    val jalleVanCode: String?,
    val sysaLor: SysaLor,
    val returnDate: Timestamp?,
    val manuallyMarkedAsDelivered: Boolean,
    val additionalServices: List<AdditionalService>,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val serviceCode: String?,
    val serviceName: String?,
    val height: Dimension?,
    val width: Dimension?,
    val length: Dimension?,
    val weight: Weight2?,
    val events: List<TrackingEventData>,
    val relocationServicePointName: String?,
    val relocationTimeStamp: Timestamp?,
    val colloIds: List<String>,

    val requiresManualIdentification: Boolean,
    val cleveronData: IdentificationState?,
    val identificationLevel: ProofType,
    val isDeliveryImageAvailable: Boolean,
    val isAtParcelCabinet: Boolean,
    val shipmentStatisticalEta: Timestamp?,
    val outgoingQrCode: String?,
    val returnCodeType: LabelType,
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
