package com.zendeno.flex.network

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.Price
import com.zendeno.common.utils.LocationType
import com.zendeno.flex.network.nodes.SelectionLink
import com.zendeno.net.hal.RemoteLink
import kotlinx.parcelize.Parcelize
import org.threeten.bp.OffsetDateTime

/**
 * A delivery option the recipient can choose in the flex flow, mapped from a
 * DeliveryInstructionNode (see FlexMappingsKt.toDeliveryInstruction). Only instructions that carry
 * a selection link are mapped, so [selection] is never null here. Parcelable, because FlexObject
 * travels in saved state.
 */
sealed class DeliveryInstruction : Parcelable {
    abstract val modeOfDelivery: String
    abstract val selection: SelectionLink
    abstract val sortIndex: Int
    abstract val termsAndConditions: RemoteLink?

    /**
     * Delivery to the recipient's address within [timeSlot], with the options the recipient may
     * change ([options]) and the rules for changing them ([optionsRules]).
     */
    @Parcelize
    data class DeliveryToRecipient(
        val timeSlot: FlexTimeSlot,
        val optionsLink: RemoteLink?,
        override val selection: SelectionLink,
        val optionsRules: DeliveryOptionsRules,
        val options: DeliveryOptions,
        override val modeOfDelivery: String,
        override val sortIndex: Int,
        val texts: List<String>,
        override val termsAndConditions: RemoteLink?,
    ) : DeliveryInstruction() {

        /**
         * True when Luk (delivery without proof of delivery) is selected while the rules make
         * proof of delivery mandatory; other changes then need Luk to be deselected first.
         */
        val modificationsRequiresLukBeingDeselected: Boolean
            get() = !options.proofOfDeliveryRequired &&
                ModifiableField.ProofOfDeliveryRequired in optionsRules.changedValues

        /**
         * Both bounds as the server sent them; the order is not checked.
         */
        @Parcelize
        data class FlexTimeSlot(
            val from: OffsetDateTime,
            val to: OffsetDateTime,
        ) : Parcelable

        /**
         * The current values of the delivery options; the field order is the one of
         * DeliveryToRecipientNode.Data.Options (localityId is the unattended locality). The last
         * three are the recipient's answers in this flow and are not sent by the server: whether
         * the terms and conditions and the Luk pop-up terms are accepted, and whether the
         * not-accepted error is shown.
         */
        @Parcelize
        data class DeliveryOptions(
            val accessCode: String?,
            val contactEmail: String?,
            val contactMobile: String?,
            val driverInstruction: String?,
            val localityId: String?,
            val attendedLocalityId: String?,
            val heavyItemId: String?,
            val attendedDeliveryAnnouncementId: String?,
            val unattendedDeliveryAnnouncementId: String?,
            val proofOfDeliveryRequired: Boolean,
            val isTermsAndConditionsAccepted: Boolean = false,
            val isLukPopUpTermsAccepted: Boolean = false,
            val showErrorTermsAndConditionsNotAccepted: Boolean = false,
        ) : Parcelable

        /**
         * What the recipient may change: the modifiable fields, the allowed values of each field
         * and the length limits (Int.MAX_VALUE when the schema gives none). [changedValues] holds
         * the optional fields whose rule value is true.
         */
        @Parcelize
        data class DeliveryOptionsRules(
            val modifiableFields: Set<ModifiableField>,
            val driverInstructionMaxLength: Int,
            val accessCodeMaxLength: Int,
            val unattendedLocalities: List<Locality>,
            val attendedLocalities: List<Locality>,
            val attendedDeliveryAnnouncements: List<Announcement>,
            val unattendedDeliveryAnnouncements: List<Announcement>,
            val proofOfDeliveryRequiredValues: Set<Boolean>,
            val changedValues: Set<ModifiableField>,
            val heavyItems: List<HeavyItem>,
        ) : Parcelable
    }

    /**
     * Delivery to a distribution point (service point or depot) in [countryCode]. The location is
     * always known except for the optional service point, where the recipient picks it.
     */
    sealed class DistributionPointDelivery : DeliveryInstruction() {
        abstract val countryCode: String
        abstract val locationId: String?
        abstract val locationType: LocationType?

        @Parcelize
        data class DeliveryToServicePoint(
            override val countryCode: String,
            override val locationId: String,
            override val locationType: LocationType,
            override val selection: SelectionLink,
            override val modeOfDelivery: String,
            override val sortIndex: Int,
            override val termsAndConditions: RemoteLink?,
            val texts: List<String>,
            val predictableDeliveryTime: Boolean,
        ) : DistributionPointDelivery()

        @Parcelize
        data class PickupAtDistributionPoint(
            override val countryCode: String,
            override val locationId: String,
            override val locationType: LocationType,
            override val selection: SelectionLink,
            override val modeOfDelivery: String,
            override val sortIndex: Int,
            override val termsAndConditions: RemoteLink?,
        ) : DistributionPointDelivery()

        /**
         * A service point the recipient chooses on a map centred at [centerAt]; it may cost
         * [payablePrice], and a started payment can be cancelled through [paymentCancellationLink].
         */
        @Parcelize
        data class DeliveryToOptionalServicePoint(
            override val countryCode: String,
            override val locationId: String?,
            override val locationType: LocationType?,
            override val selection: SelectionLink,
            override val modeOfDelivery: String,
            override val sortIndex: Int,
            val paymentCancellationLink: RemoteLink?,
            override val termsAndConditions: RemoteLink?,
            val payablePrice: Price?,
            val centerAt: LatLng,
            val servicePointsTypeIds: List<Int>?,
            val optionalServicePointOptions: RemoteLink?,
            val predictableDeliveryTime: Boolean,
        ) : DistributionPointDelivery()
    }
}
