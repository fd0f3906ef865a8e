/*
 * Turns user actions in tracking, search, scanning and pickup screens into named analytics events.
 * Each method passes one or two AnalyticsEvent values to AnalyticsTracker.track, often with a
 * block of putString calls that adds string parameters. Three mutable fields (lastUpdate,
 * inputType, postalCodeType) hold state that other code assigns; the search and pull-to-refresh
 * methods read them when they fire. Counts are grouped into range labels before logging. The
 * nested data classes and enums give callers typed inputs that the methods map to parameter
 * strings.
 */
package app.analytics2

import android.os.Build
import app.core.SupportedCountry
import java.util.Locale

internal object TrackingAnalytics {
	/**
	 * Read only by trackPullToRefresh as last_update, so it keeps "initial" until other code
	 * assigns it.
	 */
	var lastUpdate = "initial"

	/**
	 * While this is null, trackSearch and trackSearchSuccess leave out the input_type parameter
	 * entirely rather than logging a placeholder.
	 */
	var inputType: IdentifierType? = null
	/**
	 * Read only by trackSearchManualDirection, which logs its value as postal_code.
	 */
	var postalCodeType = FileStatus.Unknown

	/**
	 * Coarse buckets: for example 0 gives "0", 3 gives "1-4", 7 gives "5-10" and 101 gives "100+".
	 * A negative count matches the <= 4 branch and gives "1-4".
	 */
	private fun formatShortCount(trackingCount: Int) = when {
		trackingCount == 0 -> "0"
		trackingCount <= 4 -> "1-4"
		trackingCount <= 10 -> "5-10"
		trackingCount <= 25 -> "11-25"
		trackingCount <= 50 -> "26-50"
		trackingCount <= 100 -> "51-100"
		else -> "100+"
	}

	/**
	 * Finer than formatShortCount at the low end, where 1 and 2 get their own labels. For example
	 * 3 gives "3-4" and 26 gives "26-50". A negative count matches the <= 4 branch and gives
	 * "3-4".
	 */
	private fun formatCount(trackingCount: Int) = when {
		trackingCount == 0 -> "0"
		trackingCount == 1 -> "1"
		trackingCount == 2 -> "2"
		trackingCount <= 4 -> "3-4"
		trackingCount <= 10 -> "5-10"
		trackingCount <= 25 -> "11-25"
		trackingCount <= 50 -> "26-50"
		trackingCount <= 100 -> "51-100"
		else -> "100+"
	}

	/**
	 * This method and the two after it log different receiving-details events with the same
	 * item_id and type parameters.
	 */
	fun trackContactCustomerSupport(itemId: String, type: String) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingReceivingDetailsContactCustomerSupport) {
			putString("item_id", itemId)
			putString("type", type)
		}
	}

	fun trackCreateReturn(itemId: String, type: String) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingReceivingDetailsCreateReturn) {
			putString("item_id", itemId)
			putString("type", type)
		}
	}

	fun trackLinkWebsite(itemId: String, type: String) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingReceivingDetailsLinkWebsite) {
			putString("item_id", itemId)
			putString("type", type)
		}
	}

	fun trackViewed(itemId: String) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingReceivingDetailsViewed) {
			putString("item_id", itemId)
		}
	}

	/**
	 * The nullable sender name goes under the "type" key directly, without the
	 * ValueOrUnknown.orUnknown step that trackSearchSuccess applies to the same kind of value.
	 */
	fun trackViewedBranding(itemId: String, existingSenderName: String?) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingReceivingDetailsViewedBranding) {
			putString("item_id", itemId)
			putString("type", existingSenderName)
		}
	}

	fun trackToEdit() {
		AnalyticsTracker.track(AnalyticsEvent.TrackingToEdit)
	}

	/**
	 * serviceName is passed to putString as is, unlike trackArchive, which passes it through
	 * ValueOrUnknown.orUnknown first.
	 */
	fun trackRemove(direction: TrackingDirection, serviceName: String?, status: ShipmentState) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingRemove) {
			putString("tracking_direction", direction.value)
			putString("service", serviceName)
			putString("status", status.label)
		}
	}

	fun trackReturnsAdded(itemId: String, type: ReturnMethod) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingReturnsAdded) {
			putString("item_id", itemId)
			putString("type", type.value)
		}
	}

	fun trackSearch() {
		// Copies the shared var into a local, so the parameter block uses the value it had when
		// this method was called, even if the block runs later.
		val inputType = inputType
		AnalyticsTracker.track(AnalyticsEvent.ElleDor) {
			inputType?.let { putString("input_type", it.value) }
		}
	}

	fun trackSearchFail(reason: String, failReason: String?, searchString: String) {
		AnalyticsTracker.track(AnalyticsEvent.ElleDorFail) {
			putString("reason", reason)
			// The error text may be null, so it goes through ValueOrUnknown.orUnknown, while
			// reason and search_string are logged as given.
			putString("error", ValueOrUnknown.orUnknown(failReason))
			putString("search_string", searchString)
		}
	}

	fun trackSearchManualDirection(direction: TrackingDirection) {
		AnalyticsTracker.track(AnalyticsEvent.ElleDorManualDirection) {
			putString("tracking_direction", direction.value)
			putString("postal_code", postalCodeType.value)
		}
	}

	fun trackSearchReceiverNamed() {
		AnalyticsTracker.track(AnalyticsEvent.ElleDorReceiverNamed)
	}

	fun trackSearchSuccess(
		existingSenderName: String?,
		countryCode: String,
		autoDirection: TrackingDirection,
		serviceName: String?,
	) {
		val inputType = inputType

		// Only Finland and Denmark have their own events. Every other country code, not just
		// Sweden's, falls to ElleDorSuccessSe.
		val event = when (countryCode) {
			SupportedCountry.Finland.countryCode -> AnalyticsEvent.ElleDorSuccessFi
			SupportedCountry.Denmark.countryCode -> AnalyticsEvent.ElleDorSuccessDk
			else -> AnalyticsEvent.ElleDorSuccessSe
		}

		AnalyticsTracker.track(event) {
			putString("tracking_auto_direction", autoDirection.value)
			putString("sender", ValueOrUnknown.orUnknown(existingSenderName))
			putString("service", ValueOrUnknown.orUnknown(serviceName))
			inputType?.let { putString("input_type", it.value) }
		}

		// A second, country-independent event with the same parameters, so each successful search
		// sends two events.
		AnalyticsTracker.track(AnalyticsEvent.ElleDorSuccess) {
			putString("tracking_auto_direction", autoDirection.value)
			putString("sender", ValueOrUnknown.orUnknown(existingSenderName))
			putString("service", ValueOrUnknown.orUnknown(serviceName))
			inputType?.let { putString("input_type", it.value) }
		}
	}

	fun trackFromEdit(sendername: String?) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingFromEdit) {
			putString("consignor", ValueOrUnknown.orUnknown(sendername))
		}
	}

	fun trackShipmentAdded(
		shipmentId: String,
		direction: TrackingDirection,
		sender: String?,
		companyId: String?,
		itemCount: Int,
		source: SyncMode,
	) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingShipmentAdded) {
			putString("shipment_id", shipmentId)
			putString("tracking_direction", direction.value)
			putString("sender", ValueOrUnknown.orUnknown(sender))
			putString("service", ValueOrUnknown.orUnknown(companyId))
			// Unlike the other counts in this object, the raw item count is logged as is, with no
			// bucketing.
			putString("item_count", itemCount.toString())
			putString("source", source.value)
		}
	}

	fun trackItemAdded(itemId: String, direction: TrackingDirection, source: SyncMode) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingItemAdded) {
			putString("item_id", itemId)
			putString("tracking_direction", direction.value)
			putString("source", source.value)
		}
	}

	fun trackItemPickupAt(data: PickupAtData) {
		// An exhaustive when, so a new SysaLorStatus must be mapped here before this compiles.
		val sysaLorEligible = when (data.status) {
			PickupAtData.SysaLorStatus.SysaLorEligible -> "collect_code_eligible"
			PickupAtData.SysaLorStatus.SysaLorIneligible -> "collect_code_ineligible"
		}

		AnalyticsTracker.track(AnalyticsEvent.TrackingItemPickupAt) {
			putString("item_id", data.itemId)
			putString("status", sysaLorEligible)
			// Joins the two fields with an underscore; for example servicePointId "123" with
			// countryCode "SE" gives "123_SE".
			val distributionPoint = String.format("%s_%s", data.servicePointId, data.countryCode)
			putString("distribution_point", distributionPoint)

			// A member extension declared below, callable here because this code runs inside the
			// object.
			val trackingEventSource = data.distributionPointType.distributionPointTypeValue()
			putString("distribution_point_type", trackingEventSource)
		}
	}

	fun trackListTapped(direction: TrackingDirection) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingListTapped) {
			putString("tracking_direction", direction.value)
		}
	}

	/**
	 * A null name is handed straight to putString, with no ValueOrUnknown.orUnknown step.
	 */
	fun trackName(direction: TrackingDirection, name: String?) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingName) {
			putString("tracking_direction", direction.value)
			putString("sender", name)
		}
	}

	fun trackPickupAt(servicePointData: ServicePointData) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingPickupAt) {
			// Uses the same "<id>_<country>" shape as trackItemPickupAt, but logs no item or
			// status.
			val distributionPoint = String.format("%s_%s", servicePointData.servicePointId, servicePointData.countryCode)
			putString("distribution_point", distributionPoint)
			val trackingEventSource = servicePointData.distributionPointType.distributionPointTypeValue()
			putString("distribution_point_type", trackingEventSource)
		}
	}

	fun trackQuickMenu(item: TrackingAction) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingQuickMenu) {
			putString("type", item.value)
		}
	}

	/**
	 * An exhaustive when, so adding a DistributionPointType constant means adding a mapping here.
	 * Most labels are the constant name in lower or snake case; GenericJalleVan maps to
	 * "generic_parcel_box". As a member extension, other code can call it only with
	 * TrackingAnalytics in scope.
	 */
	fun DistributionPointType.distributionPointTypeValue(): String {
		return when (this) {
			DistributionPointType.ServicePoint -> "service_point"
			DistributionPointType.CollectInStore -> "collect_in_store"
			DistributionPointType.Unknown -> "unknown"
			DistributionPointType.Depot -> "depot"
			DistributionPointType.Pakkeboks -> "pakkeboks"
			DistributionPointType.Naerboks -> "naerboks"
			DistributionPointType.MyBox -> "mybox"
			DistributionPointType.Lahiboksi -> "lahiboksi"
			DistributionPointType.GenericJalleVan -> "generic_parcel_box"
			DistributionPointType.BigBox -> "bigbox"
		}
	}

	fun trackAppShortcut(action: String) {
		AnalyticsTracker.track(AnalyticsEvent.AppShortcut) {
			putString("action", action)
		}
	}

	/**
	 * The event comes from the ScanType constant, so a new scan kind needs only a new enum entry
	 * with its event.
	 */
	fun trackScan(
		type: ScanType,
		status: ShipmentState,
		servicePointId: String?,
		countryCode: String?,
		location: ViewLocation,
	) {
		AnalyticsTracker.track(type.event) {
			putString("location", location.value)
			putString("status", status.label)
			// distribution_point is added only when both parts are present; if either is null the
			// key is left out.
			if (servicePointId != null && countryCode != null) {
				putString("distribution_point", servicePointId + "_" + countryCode)
			}
		}
	}

	/**
	 * Sends the device language and country from the given Locale, together with build details
	 * from android.os.Build.
	 */
	fun trackDeviceSystemInfo(deviceLocale: Locale) {
		AnalyticsTracker.track(AnalyticsEvent.DeviceSystemInfo) {
			val language = deviceLocale.language
			putString("language", language)
			val locale = deviceLocale.country
			putString("locale", locale)

			val osVersion = Build.VERSION.SDK_INT
			putString("os-version", osVersion.toString())

			val manufacturer = Build.MANUFACTURER
			val hardwareModel = Build.MODEL
			// For example, manufacturer "M" and model "X1" on SDK 34 give "M X1" here and "M
			// X1/34" on the next line.
			putString("machine-name", "$manufacturer $hardwareModel")
			putString("machine-name/os-version", "$manufacturer $hardwareModel/$osVersion")
		}
	}

	fun trackFlexLinkout(origin: ScreenOrigin) {
		AnalyticsTracker.track(AnalyticsEvent.FlexLinkout) {
			putString("location", origin.loggingString)
		}
	}

	fun trackMarkAsDelivered(markAsDelivered: Boolean, serviceName: String?, status: ShipmentState, origin: TrackingOrigin) {
		// One method covers both directions, and the flag picks the event. Both events carry the
		// same three parameters.
		val analyticsEvent = if (markAsDelivered) AnalyticsEvent.TrackingMarkAsDelivered else AnalyticsEvent.TrackingUnMarkAsDelivered
		AnalyticsTracker.track(analyticsEvent) {
			putString("service", ValueOrUnknown.orUnknown(serviceName))
			putString("status", status.label)
			putString("origin", origin.loggingString)
		}
	}

	fun trackNotificationRegistrationFail(errorMessage: String, agentInfoCount: Int) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingNotificationRegistrationFail) {
			putString("error", errorMessage)
			// Uses the coarse buckets, so for example 3 registrations are logged as "1-4".
			putString("tracking_count", formatShortCount(agentInfoCount))
		}
	}

	fun trackPrintLabelAtHome(shipmentId: String) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingPrintLabelAtHome) {
			// shipmentId is non-null here, yet it still goes through ValueOrUnknown.orUnknown and
			// is logged under the item_id key.
			putString("item_id", ValueOrUnknown.orUnknown(shipmentId))
		}
	}

	fun trackPullToRefresh(trackingCount: Int) {
		AnalyticsTracker.track(AnalyticsEvent.PullToRefreshTriggered) {
			// Uses the finer buckets, so 2 is logged as "2" and 3 as "3-4". It is paired with the
			// lastUpdate value held at call time.
			putString("update_count", formatCount(trackingCount))
			putString("last_update", lastUpdate)
		}
	}

	fun trackAddAnyway(searchString: String) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingAddAnyway) {
			putString("search_string", searchString)
		}
	}

	fun trackArchive(archive: Boolean, direction: TrackingDirection, serviceName: String?, status: ShipmentState) {
		// Archive and unarchive share one method; the flag picks the event, and the parameters are
		// the same.
		val event = if (archive) AnalyticsEvent.TrackingArchive else AnalyticsEvent.TrackingUnarchive
		AnalyticsTracker.track(event) {
			putString("tracking_direction", direction.value)
			putString("service", ValueOrUnknown.orUnknown(serviceName))
			putString("status", status.label)
		}
	}

	fun trackDeliveryImageOpened(source: String, itemId: String) {
		AnalyticsTracker.track(AnalyticsEvent.DeliveryImageOpened) {
			putString("source", source)
			putString("item_id", itemId)
		}
	}

	fun trackDeliveryTo(deliveryTo: String?) {
		AnalyticsTracker.track(AnalyticsEvent.TrackingDetailsDeliveryTo) {
			putString("delivery_to", ValueOrUnknown.orUnknown(deliveryTo))
		}
	}

	fun trackDeviationImageOpened(source: String, itemId: String) {
		AnalyticsTracker.track(AnalyticsEvent.DeviationImageOpened) {
			putString("source", source)
			putString("item_id", itemId)
		}
	}

	/**
	 * The hand-written equals and hashCode cover all three fields, so two instances with the same
	 * fields are equal and hash alike. toString prints the label AnalyticsServicePointData.
	 */
	internal class ServicePointData(
		val servicePointId: String,
		val countryCode: String,
		val distributionPointType: DistributionPointType,
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ServicePointData) return false

			if (servicePointId != other.servicePointId) return false
			if (countryCode != other.countryCode) return false
			if (distributionPointType != other.distributionPointType) return false

			return true
		}

		override fun hashCode(): Int {
			var result = servicePointId.hashCode()
			result = 31 * result + countryCode.hashCode()
			result = 31 * result + distributionPointType.hashCode()
			return result
		}

		override fun toString() =
			"AnalyticsServicePointData(servicePointId=$servicePointId, countryCode=$countryCode, distributionPointType=$distributionPointType)"
	}

	/**
	 * Equality and hashing cover all five fields, including status. toString prints the label
	 * AnalyticsTrackingItemPickupAtData.
	 */
	internal class PickupAtData(
		val itemId: String,
		val status: SysaLorStatus,
		val servicePointId: String,
		val countryCode: String,
		val distributionPointType: DistributionPointType,
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is PickupAtData) return false

			if (itemId != other.itemId) return false
			if (status != other.status) return false
			if (servicePointId != other.servicePointId) return false
			if (countryCode != other.countryCode) return false
			if (distributionPointType != other.distributionPointType) return false

			return true
		}

		override fun hashCode(): Int {
			var result = itemId.hashCode()
			result = 31 * result + status.hashCode()
			result = 31 * result + servicePointId.hashCode()
			result = 31 * result + countryCode.hashCode()
			result = 31 * result + distributionPointType.hashCode()
			return result
		}

		override fun toString() =
			"AnalyticsTrackingItemPickupAtData(itemId=$itemId, status=$status, servicePointId=$servicePointId, countryCode=$countryCode, distributionPointType=$distributionPointType)"

		/**
		 * trackItemPickupAt turns these into the status strings "collect_code_eligible" and
		 * "collect_code_ineligible".
		 */
		enum class SysaLorStatus {
			SysaLorEligible,
			SysaLorIneligible
		}
	}

	/**
	 * Every constant needs a matching branch in distributionPointTypeValue, which turns it into
	 * the logged distribution_point_type string.
	 */
	enum class DistributionPointType {
		ServicePoint,
		CollectInStore,
		Unknown,
		Depot,
		Pakkeboks,
		Naerboks,
		MyBox,
		Lahiboksi,
		GenericJalleVan,
		BigBox,
	}

	/**
	 * Each constant carries the event that trackScan sends, so that method needs no when over scan
	 * kinds.
	 */
	internal enum class ScanType(val event: AnalyticsEvent) {
		JalleVanCode(AnalyticsEvent.TrackingJallevanCode),
		Barcode(AnalyticsEvent.TrackingBarcode)
	}

	/**
	 * value is logged as the location parameter in trackScan.
	 */
	enum class ViewLocation(val value: String) {
		List("list"),
		Details("details")
	}

	/**
	 * loggingString is logged as the origin parameter in trackMarkAsDelivered.
	 */
	internal enum class TrackingOrigin(val loggingString: String) {
		TrackingList("tracking_list"),
		TrackingDetails("tracking_details"),
		PopupMenu("popup_menu")
	}
}
