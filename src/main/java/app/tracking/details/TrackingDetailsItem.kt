package app.tracking.details

import app.analytics.AnalyticsData
import app.config3.MessagingConfig
import app.delivery3.DeliveryType
import app.delivery3.LabelType
import app.delivery3.OutgoingCodeType
import app.di.Direction
import app.directions2.Dimension
import app.directions2.Weight2
import app.layout.HighlightedText
import app.pickup5.ChatAvailability
import app.time.Timestamp
import app.tracking3.BigBoxIdentifyType
import app.tracking3.BoxReservation
import app.tracking3.SysaLor
import app.tracking3.HowToPickup
import app.tracking3.HowToSend
import app.tracking3.IdentificationState
import app.tracking3.InvoiceCostData
import app.tracking3.PickupPoint2
import app.tracking3.SydaTixIdentifyType
import app.tracking3.TrackingJalraVexData
import app.tracking3.TrackingStatus
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.location.ServicePoint
import remoteconfig.DeliveryDaysOption
import remoteconfig.ProofType
import remoteconfig.ServicePointFlowType
import servicepoint.map.PickupAtServicePointMapData
import tracking.details2.BrandingIcon
import tracking.details2.BrandingSectionInfo

/**
 * Model for all the data required to display a tracking item in the tracking details list.
 */
data class TrackingDetailsItem(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val cuReference: String?,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val dateAdded: Timestamp,
    val direction: Direction,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val status: TrackingStatus,
    val isConsideredDelivered: Boolean,
    val acceptorName: String?,
    val headerData: CommonResourceIds,
    val differentSearchString: String?,
    val showDeliveryTo: Boolean,
    val estimatedTimeOfArrival: Timestamp?,
    val bookedDeliveryTimeFrom: Timestamp?,
    val bookedDeliveryTimeTo: Timestamp?,
    val statusHeader: String?,
    val statusBody: String?,
    val jalraVexSelectionData: CustomsFormRoutes?,
    val flexSelectionData: TrackingDetailsFlexSelectionData?,
    val servicePoint: ServicePoint?,
    val sydatixLockerName: String?,
    val shouldShowPickupAtServicePointMap: Boolean,
    val shouldShowLiveTrackingMap: Boolean,
    val isMultiItemShipment: Boolean,
    val destinationServicePointName: String?,
    val isSignableShipment: Boolean,
    val isAtAllowedSysaLorLocation: Boolean,
    val cleveronData: IdentificationState?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val hasHadHomeDelivery: Boolean,
    val deliveryCountryCode: String?,
    val deliveryPostalCode: String?,
    val selectedRegionCountryCode: String,
    val shouldShowIdentificationSection: Boolean,
    val prettifiedConsigneeName: String?,
    val prettifiedConsignorName: String?,
    val returnDate: Timestamp?,
    val manuallyMarkedAsDelivered: Boolean,
    val additionalServices: List<AdditionalServiceContent>,
    val mightBeDeliveredProductLetter: Boolean,
    val defaultEtaString: DeliveryDaysOption,
    val serviceCode: String?,
    val serviceName: String?,
    val height: Dimension?,
    val width: Dimension?,
    val length: Dimension?,
    val weight: Weight2?,
    val deliveryType: DeliveryType?,
    val recipientAddress: String?,
    val events: List<TrackingDetailsEventUiModel>,
    val identificationLevelHeader: Int?,
    val identificationLevelDescription: Int?,
    val identificationLevelHighlightedText: Int?,
    val identificationLevelContent: Int?,
    val colloIds: List<String>,
    val chatAvailability: ChatAvailability,
    val analyticsData: AnalyticsData,
    val canSignWithBankId: Boolean,
    val shipmentCuReference: String?,
    val shipmentRetailReference: String?,
    val boxRegisterTypeExist: Boolean,
    val hasBoxCredentialsToSign: Boolean,
    val brandingData: BrandingSectionInfo?,
    val brandingIcon: BrandingIcon?,
    val swanEco: Boolean,
    val fossilBO: Boolean,
    val trackingJalraVexData: TrackingJalraVexData?,
    val sydaTixReservation: BoxReservation?,
    val shouldShowJalleVanSendReturnMap: Boolean,
    val shouldShowGetDorvelixSection: Boolean,
    val jalleVanConfig: MessagingConfig,
    val sysaLor: SysaLor,
    val identificationLevel: ProofType,
    val consigneePhoneNumberExists: Boolean,
    val consigneeEmailExists: Boolean,
    val deviationImagesEnabled: Boolean,
    val isDkSysaLorEnabled: Boolean,
    val sendingType: ServicePointFlowType?,
    val deliveredTo: String?,
    val deliveredOn: String?,
    val invoiceCostData: InvoiceCostData?,
    val pickupOrSendAtServicePointData: PickupAtServicePointMapData?,
    val howToPickup: HowToPickup?,
    val howToSend: HowToSend?,
    val sydaTixIdentifyType: SydaTixIdentifyType?,
    val bigBoxIdentifyType: BigBoxIdentifyType?,
    val isSharingEnabled: Boolean,
    val isIdentifiedWithPhotoId: Boolean,
    val isReadyForPickup: Boolean,
    val showIllustrationWithQrCode: Boolean,
    val reservationExpires: HighlightedText?,
    val howToDropOff: HighlightedText?,
    val pickupCode: PickupPoint2?,
    val liveTrackingEta: String?,
    val outgoingQrCode: String?,
    val outgoingCodeType: OutgoingCodeType,
    val returnCodeType: LabelType,
    val consignorCountryCode: String?,
    val hasPrintedAtServicePoint: Boolean,
    val hasPrintedAtHome: Boolean,
)
