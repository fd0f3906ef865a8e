/*
 * Defines a lazily created singleton and the serializable data classes it uses to describe stored
 * values. Generic wrappers pair a value with a creation date that defaults to a two-year or an
 * unlimited expiration. TrackingDetail derives the party ids it is registered for from its
 * key-value map. LocalJalleVanSendReturnConfig carries per-country defaults, and its override
 * helpers return copies that apply one list to all three countries.
 */
package com.zendeno.common.preferences

import androidx.core.text.isDigitsOnly
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class Preferences : PreferenceDefinitions {
	companion object {
		/**
		 * Built on first access and then shared by every caller.
		 */
		val instance by lazy { Preferences() }
		private const val DAILY_UPSELL_DELAY_COUNT = 5
	}


	@Generic
	data class PushNotificationSubscription(
		@ProguardPreserve val option: String,
		val selectedAt: Date,
	)

	@Serializable
	@Generic
	data class Preference<T>(
		val value: T,
		val createdAt: BoundedExpirationDate = TwoYearExpirationDate(),
	)

	@Serializable
	@Generic
	data class LongLivedPreference<T>(
		val value: T,
		val createdAt: UnboundedExpirationDate = UnlimitedExpirationDate(),
	)

	@Serializable
	@Generic
	data class TrackingDetail(
		val key: String,
		@SerialName("value") val list: Map<String, String>,
		val notifyOnFirstSeen: Boolean = false,
		val allowDelayedRecipientNotification: Boolean = false,
		val lastSeenTimestamp: String = Date().toZendeNoItemFormat(),
		val latestKnownAlert: NotificationStatusTypeDto? = null,
		val latestDeliveryAttempt: String? = null,
		val latestDeliveryAttemptTimestamp: String? = null,
		val latestKnownEventId: String? = null,
		@Contextual val latestReminder: Date? = null,
	) {
		/**
		 * Recomputed on every access. A map with both "sender" and "recipient" yields [sender,
		 * recipient] in that order. Otherwise a "consignee" key yields [consignee], and any other
		 * map yields an empty list. The `!!` cannot fail because the map values are non-null and
		 * each key was checked first.
		 */
		val registeredFor: List<String>
			get() {
				val ids = mutableListOf<String>()

				if (list.keys.containsAll(listOf("sender", "recipient"))) {
					ids.add(list["sender"]!!)
					ids.add(list["recipient"]!!)
				} else if (list.keys.containsAll(listOf("consignee"))) {
					ids.add(list["consignee"]!!)
				}
				return ids
			}

		/**
		 * Picks the first registered id made only of digits. For sender "123" and recipient "abc"
		 * it returns "123". `first` throws NoSuchElementException when no id matches, including
		 * when the list is empty.
		 */
		fun getConsigneeStringId() = registeredFor.first { id -> id.isDigitsOnly() }
	}

	@Serializable
	@Generic
	data class TrackingRecipientInfo(
		val shipments: MutableMap<String, List<String>> = mutableMapOf(),
		val createdAt: BoundedExpirationDate = TwoYearExpirationDate(),
	)

	@Serializable
	@Generic
	data class PreferenceArray(
		val value: MutableMap<String, String> = mutableMapOf(),
		val createdAt: BoundedExpirationDate = TwoYearExpirationDate(),
	)

	@Serializable
	@Generic
	data class LocalParcelMapPreferences(
		val value: String? = null,
		val locale: LanguageDto? = null,
	)

	@Serializable
	@Generic
	data class LocalJalleVanSendReturnConfig(
		val bookingRequestTTLMinutes: Long = 60L,
		val reservationExpiryMinutes: Long = 30L,
		val oneTimeExtensionTimeMinutes: Long = 15L,
		val returnCountries: List<String> = listOf("SE", "DK", "FI"),
		val sendCountries: List<String> = listOf("SE"),
		val eligibleServiceCodesSEV3: List<String> = listOf("17", "19", "20", "24"),
		val eligibleServiceCodesDKV3: List<String> = listOf("20", "24"),
		val eligibleServiceCodesFIV3: List<String> = listOf("24"),
		val servicePointTypeIdsSE: List<Int> = listOf(2, 24, 25, 54),
		val servicePointTypeIdsDK: List<Int> = listOf(2, 24, 25, 54, 3, 6, 44, 46),
		val servicePointTypeIdsFI: List<Int> = listOf(2, 38),
		val ineligibleAdditionalServiceCodesSEV3: List<String> = listOf("A5", "90"),
		val ineligibleAdditionalServiceCodesDKV3: List<String> = listOf("A5", "M5"),
		val ineligibleAdditionalServiceCodesFIV3: List<String> = listOf("A5", "M5")
	) {
		/**
		 * Returns a copy with the same list for SE, DK and FI; all other fields keep their values.
		 */
		fun overrideServicePointIds(servicePointTypeIds: List<Int>) : LocalJalleVanSendReturnConfig {
			return this.copy(
				servicePointTypeIdsSE = servicePointTypeIds,
				servicePointTypeIdsDK = servicePointTypeIds,
				servicePointTypeIdsFI = servicePointTypeIds
			)
		}

		/**
		 * Same copy pattern as overrideServicePointIds, applied to the eligible service codes.
		 */
		fun overrideServiceCodes(serviceCodes: List<String>) : LocalJalleVanSendReturnConfig {
			return this.copy(
				eligibleServiceCodesSEV3 = serviceCodes,
				eligibleServiceCodesDKV3 = serviceCodes,
				eligibleServiceCodesFIV3 = serviceCodes
			)
		}

		/**
		 * Same copy pattern, applied to the ineligible additional service codes.
		 */
		fun overrideAdditionalServiceCodes(additionalServiceCodes: List<String>) : LocalJalleVanSendReturnConfig {
			return this.copy(
				ineligibleAdditionalServiceCodesSEV3 = additionalServiceCodes,
				ineligibleAdditionalServiceCodesDKV3 = additionalServiceCodes,
				ineligibleAdditionalServiceCodesFIV3 = additionalServiceCodes
			)
		}
	}
}
