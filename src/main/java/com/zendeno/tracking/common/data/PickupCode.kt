/*
 * Models the kinds of pickup code a shipment can show as one sealed hierarchy, so a `when` over
 * PickupCode must cover every subtype. Each subtype carries the same tracking name, shipment and
 * item ids and optional street address, plus its own code data. Four subtypes fix their analytics
 * type in a getter, while QR takes it as a constructor value.
 */
package com.zendeno.tracking.common.data

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel

sealed class PickupCode {
	abstract val trackingName: String
	abstract val shipmentId: ShipmentId
	abstract val itemId: ItemId
	/**
	 * Read by analytics when a code is shown. Because two subtypes return the same value, this
	 * value alone cannot always tell which subtype produced it.
	 */
	abstract val deliveryCodyAnalyticsType: DeliveryCodeAnalytics.ShownType
	/**
	 * Nullable in every subtype, so callers must handle a code with no street address.
	 */
	abstract val streetAddress: String?

	data class Pakkeboks(
		override val trackingName: String,
		override val shipmentId: ShipmentId,
		override val itemId: ItemId,
		override val streetAddress: String?,
		override val pinCode: String
	) : PickupCode(), JalleVanCode {
		// pinCode is an override because it comes from JalleVanCode, not from PickupCode.
		override val deliveryCodyAnalyticsType: DeliveryCodeAnalytics.ShownType
			get() = DeliveryCodeAnalytics.ShownType.Pakkeboks
	}

	/**
	 * Holds a pinCode like Pakkeboks but does not implement JalleVanCode, so code that takes a
	 * JalleVanCode accepts only Pakkeboks.
	 */
	data class GenericJalleVan(
		override val trackingName: String,
		override val shipmentId: ShipmentId,
		override val itemId: ItemId,
		override val streetAddress: String?,
		val pinCode: String
	) : PickupCode() {
		override val deliveryCodyAnalyticsType: DeliveryCodeAnalytics.ShownType
			get() = DeliveryCodeAnalytics.ShownType.GenericJalleVan
	}

	data class KeskoSP(
		override val trackingName: String,
		override val shipmentId: ShipmentId,
		override val itemId: ItemId,
		override val streetAddress: String?,
		val code: String,
		val accessCodeViewType: AccessCodeViewType
	) : PickupCode() {
		override val deliveryCodyAnalyticsType: DeliveryCodeAnalytics.ShownType
			get() = DeliveryCodeAnalytics.ShownType.ServicePointPinCode

		/**
		 * Only these three values exist, so a `when` over them is exhaustive.
		 */
		enum class AccessCodeViewType {
			PinCode,
			PinCodePlusQrCode,
			PinCodePlusBarCode
		}
	}

	/**
	 * Unlike most subtypes, QR takes its analytics type from the caller. Its many flags are stored
	 * as given, with no check that they agree with each other.
	 */
	data class QR(
		override val trackingName: String,
		override val shipmentId: ShipmentId,
		override val itemId: ItemId,
		override val streetAddress: String?,
		val code: String,
		val isDenmark: Boolean,

		val identificationLevelTitle: String,
		val identificationLevelDesc: String,

		val isHomeDeliverySysaLor: Boolean,
		val isGenericJalleVan: Boolean,
		val isEligibleForBankId: Boolean,

		override val deliveryCodyAnalyticsType: DeliveryCodeAnalytics.ShownType,
		val cleveronData: CleveronData?,
		val boldTitle: String?,

		val isAtBox: Boolean,
		val isPlacedInRetailJalleVan: Boolean,
		val hideBankIdButtonForCleveron: Boolean,
		val hasOutgoingQrCode: Boolean,
		val isDkSysaLorEnabledAndAvailable: Boolean,
		val isLevelledUp: Boolean,
		val isLoggedIn: Boolean,
		val sysaLor: SysaLor,
		val identificationLevel: IdentificationLevel,
		val isOwnedByUser: Boolean,
		val sendingTypeIsSendFromServicePoint: Boolean,
		val isSharingEnabled: Boolean,
		val direction: TrackingDirection
	) : PickupCode()

	/**
	 * The description and shelf id may be null here, while QR requires a non-null description.
	 */
	data class FinnishSP(
		override val trackingName: String,
		override val shipmentId: ShipmentId,
		override val itemId: ItemId,
		override val streetAddress: String?,

		val identificationLevelTitle: String,
		val identificationLevelDesc: String?,

		val finnishShelfId: String?
	) : PickupCode() {
		/**
		 * Reports the GenericJalleVan analytics type, the same as GenericJalleVan itself, so the
		 * two are not told apart in analytics.
		 */
		override val deliveryCodyAnalyticsType: DeliveryCodeAnalytics.ShownType
			get() = DeliveryCodeAnalytics.ShownType.GenericJalleVan
	}
}
