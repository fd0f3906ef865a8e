package com.zendeno.tracking.details.data

import androidx.annotation.StringRes
import com.zendeno.TrackingDirection
import com.zendeno.common.data.Dimension
import com.zendeno.common.data.Weight
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ReturnCodeType
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.jsoncache.remoteconfig.SendingType
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.location.ServicePoint
import com.zendeno.tracking.common.analytics.TrackingDetailsAnalyticsData
import com.zendeno.tracking.common.data.AdditionalService
import com.zendeno.tracking.common.data.BigBoxIdentifyType
import com.zendeno.tracking.common.data.BoxReservation
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.HowToPickup
import com.zendeno.tracking.common.data.HowToSend
import com.zendeno.tracking.common.data.InvoiceCostData
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.SydaTixIdentifyType
import app.tracking3.TrackingJalraVexData
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.ui.TrackingSubtitle
import com.zendeno.tracking.details.fragment.BrandingIcon
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsChatAvailability
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapData
import org.threeten.bp.Instant

/**
 * All data related to a single tracking item id.
 */
data class TrackingDetailsItem internal constructor(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val cuReference: String?,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val dateAdded: Instant,
    val direction: TrackingDirection,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val status: TrackingStatus,
    val isConsideredDelivered: Boolean,
    val acceptorName: String?,
    internal val headerData: TrackingDetailsHeaderData,
    val differentSearchString: String?,
    val showDeliveryTo: Boolean,
    val estimatedTimeOfArrival: Instant?,
    val bookedDeliveryTimeFrom: Instant?,
    val bookedDeliveryTimeTo: Instant?,
    val statusHeader: String?,
    val statusBody: String?,
    internal val jalraVexSelectionData: TrackingDetailsJalraVexSectionData?,
    val flexSelectionData: TrackingDetailsFlexSelectionData?,
    val servicePoint: ServicePoint?,
    val sydatixLockerName: String?,
    val shouldShowPickupAtServicePointMap: Boolean,
    val shouldShowLiveTrackingMap: Boolean,
    val isMultiItemShipment: Boolean,
    val destinationServicePointName: String?,
    val isSignableShipment: Boolean,
    val isAtAllowedSysaLorLocation: Boolean,
    val cleveronData: CleveronData?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val hasHadHomeDelivery: Boolean,
    val deliveryCountryCode: String?,
    val deliveryPostalCode: String?,
    val selectedRegionCountryCode: String,
    val shouldShowIdentificationSection: Boolean,
    val prettifiedConsigneeName: String?,
    val prettifiedConsignorName: String?,
    val returnDate: Instant?,
    val manuallyMarkedAsDelivered: Boolean,
    val additionalServices: List<AdditionalService>,
    val mightBeDeliveredProductLetter: Boolean,
    val defaultEtaString: DefaultEtaStringType,
    val serviceCode: String?,
    val serviceName: String?,
    val height: Dimension?,
    val width: Dimension?,
    val length: Dimension?,
    val weight: Weight?,
    val deliveryType: DeliveryType?,
    val recipientAddress: String?,
    val events: List<ItemEventViewData>,
    @StringRes val identificationLevelHeader: Int?,
    @StringRes val identificationLevelDescription: Int?,
    @StringRes val identificationLevelHighlightedText: Int?,
    @StringRes val identificationLevelContent: Int?,
    val colloIds: List<String>,
    internal val chatAvailability: TrackingDetailsChatAvailability,
    val analyticsData: TrackingDetailsAnalyticsData,
    val canSignWithBankId: Boolean,
    val shipmentCuReference: String?,
    val shipmentRetailReference: String?,
    val boxRegisterTypeExist: Boolean,
    val hasBoxCredentialsToSign: Boolean,
    internal val brandingData: TrackingDetailsSection.BrandingSectionInfo?,
    val brandingIcon: BrandingIcon?,
    val swanEco: Boolean,
    val fossilBO: Boolean,
    val trackingJalraVexData: TrackingJalraVexData?,
    val sydaTixReservation: BoxReservation?,
    val shouldShowJalleVanSendReturnMap: Boolean,
    val shouldShowGetDorvelixSection: Boolean,
    val jalleVanConfig: JalleVanConfig,
    val sysaLor: SysaLor,
    val identificationLevel: IdentificationLevel,
    val consigneePhoneNumberExists: Boolean,
    val consigneeEmailExists: Boolean,
    val deviationImagesEnabled: Boolean,
    val isDkSysaLorEnabled: Boolean,
    val sendingType: SendingType?,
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
    val showReadyForPickupIllustration: Boolean,
    val showIllustrationWithQrCode: Boolean,
    val reservationExpires: TrackingSubtitle?,
    val howToDropOff: TrackingSubtitle?,
    val pickupCode: PickupCode?,
    val liveTrackingEta: String?,
    val outgoingQrCode: String?,
    val returnCodeType: ReturnCodeType,
    val consignorCountryCode: String?,
    val hasPrintedAtServicePoint: Boolean,
    val hasPrintedAtHome: Boolean,
)
