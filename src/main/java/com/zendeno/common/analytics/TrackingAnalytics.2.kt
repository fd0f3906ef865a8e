/*
 * Turns tracking-related user actions and device facts into analytics events, each sent through
 * ZendeNoAnalytics.log with a block of string parameters. Enum values and counts are reduced to
 * fixed strings or buckets before sending, so most parameters take values from a small set. The
 * object keeps in-memory state in inputType, postalCode and lastUpdate, which callers set ahead of
 * time and which later log calls read. Nullable text is usually passed through asDefaultIfEmpty,
 * an alias for unknownIfEmpty, though a few methods hand nullable values to param unchanged.
 */
package com.zendeno.common.analytics

import android.os.Build
import com.zendeno.common.utils.ZendeNoCountry
import java.util.Locale
import com.zendeno.common.analytics.unknownIfEmpty as asDefaultIfEmpty

/**
 * A singleton, so inputType, postalCode and lastUpdate are shared by every caller in the process;
 * a value set from one screen is what the next logElleDor, logElleDorSuccess,
 * logElleDorManualDirection or logPtrTriggered call sends.
 */
object TrackingAnalytics {

    /**
     * Input to logTrackingItemPickupAt, which turns status into a collect_code string and joins
     * servicePointId and countryCode with an underscore.
     */
    data class AnalyticsTrackingItemPickupAtData(
        val itemId: String,
        val status: SysaLorStatus,
        val servicePointId: String,
        val countryCode: String,
        val distributionPointType: AnalyticsDistributionPointType
    ) {
        /**
         * Each constant maps to one status string in logTrackingItemPickupAt; that when is
         * exhaustive, so adding a constant means adding a branch there.
         */
        enum class SysaLorStatus {
            SysaLorEligible,
            SysaLorIneligible,
        }
    }

    /**
     * Carries the same distribution point fields as the pickup-at data but without item and
     * status; it is sent by logTrackingPickupAt.
     */
    data class AnalyticsServicePointData(
        val servicePointId: String,
        val countryCode: String,
        val distributionPointType: AnalyticsDistributionPointType
    )

    /**
     * The loggingString when covers every constant with no else branch, so a new constant will not
     * compile until it gets a logging string.
     */
    enum class AnalyticsDistributionPointType {
        ServicePoint,
        CollectInStore,
        Unknown,
        Depot,
        Pakkeboks,
        Naerboks,
        MyBox,
        Lahiboksi,
        GenericJalleVan,
        BigBox
    }

    /**
     * Declared as a member extension of the object, so it resolves only inside TrackingAnalytics
     * or where the object is in scope. Most values are the lowercased constant name, but
     * ServicePoint and CollectInStore gain underscores and GenericJalleVan logs as
     * "generic_parcel_box".
     */
    val AnalyticsDistributionPointType.loggingString: String
        get() = when (this) {
            AnalyticsDistributionPointType.ServicePoint -> "service_point"
            AnalyticsDistributionPointType.CollectInStore -> "collect_in_store"
            AnalyticsDistributionPointType.Unknown -> "unknown"
            AnalyticsDistributionPointType.Depot -> "depot"
            AnalyticsDistributionPointType.Pakkeboks -> "pakkeboks"
            AnalyticsDistributionPointType.Naerboks -> "naerboks"
            AnalyticsDistributionPointType.MyBox -> "mybox"
            AnalyticsDistributionPointType.Lahiboksi -> "lahiboksi"
            AnalyticsDistributionPointType.GenericJalleVan -> "generic_parcel_box"
            AnalyticsDistributionPointType.BigBox -> "bigbox"
        }

    // Property not saved to prefs and lost if App is restarted
    var inputType: InputType? = null

    // Property not saved to prefs and lost if App is restarted
    var postalCode: TrackingAnalyticsPostalCode = TrackingAnalyticsPostalCode.Unknown

    /**
     * Starts as "initial" until setLastUpdate is called and is read only by logPtrTriggered, so a
     * pull-to-refresh before any update reports "initial".
     */
    private var lastUpdate: String = "initial"

    /**
     * Stores the text unchanged; the next logPtrTriggered call sends it as last_update.
     */
    fun setLastUpdate(lastUpdate: String) {
        this.lastUpdate = lastUpdate
    }

    // ----------------------------------------------------------------------------------------

    private fun countRange(amount: Int): String =
        when {
            // Buckets a count; for example 0 gives "0", 3 gives "1-4", 11 gives "11-25" and 101
            // gives "100+". A negative count also falls into "1-4" because it fails the zero check
            // and passes the first upper bound.
            amount == 0 -> "0"
            amount <= 4 -> "1-4"
            amount <= 10 -> "5-10"
            amount <= 25 -> "11-25"
            amount <= 50 -> "26-50"
            amount <= 100 -> "51-100"
            else -> "100+"
        }

    /**
     * Like countRange but with 1 and 2 as their own buckets, so 2 gives "2" and 3 gives "3-4"; a
     * negative count lands in "3-4".
     */
    private fun updateCountRange(amount: Int): String =
        when {
            amount == 0 -> "0"
            amount == 1 -> "1"
            amount == 2 -> "2"
            amount <= 4 -> "3-4"
            amount <= 10 -> "5-10"
            amount <= 25 -> "11-25"
            amount <= 50 -> "26-50"
            amount <= 100 -> "51-100"
            else -> "100+"
        }

    // ----------------------------------------------------------------------------------------

    /**
     * Logs [event] with the single parameter [paramKey] = [paramValue].
     */
    fun trackEvent(event: String, paramKey: String, paramValue: String) {
        // Unlike the other methods, this takes the event name as a raw string rather than an
        // AnalyticsEvent.
        ZendeNoAnalytics.log(event) { param(paramKey, paramValue) }
    }

    fun logAppShortcut(action: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.AppShortcut) { param("action", action) }
    }

    /**
     * The event comes from type.event, so a JalleVanCode and a plain Barcode are logged as
     * different events with the same parameters.
     */
    fun logBarcode(
        type: BarcodeType,
        status: TrackingAnalyticsStatus,
        servicePointId: String?,
        servicePointCountryCode: String?,
        location: OpenBarcodeLocation
    ) {
        ZendeNoAnalytics.log(type.event) {
            param("location", location.value)
            param("status", status.value)
            // distribution_point is added only when both parts are non-null; id "1234" and country
            // "SE" give "1234_SE". Empty strings still pass this check.
            if (servicePointId != null && servicePointCountryCode != null) {
                param("distribution_point", "${servicePointId}_${servicePointCountryCode}")
            }
        }
    }


    /**
     * The "locale" parameter carries only the country part of the locale, not the full tag.
     */
    fun logDeviceSystemInfo(deviceLocale: Locale) {
        ZendeNoAnalytics.log(AnalyticsEvent.DeviceSystemInfo) {
            param("language", deviceLocale.language)
            param("locale", deviceLocale.country)
            param("os-version", Build.VERSION.SDK_INT.toString())
            param("machine-name", Build.MANUFACTURER + " " + Build.MODEL)
            // Manufacturer and model are joined by a space, then "/" and the SDK level, so SDK 33
            // gives "<manufacturer> <model>/33".
            param("machine-name/os-version", Build.MANUFACTURER + " " + Build.MODEL + "/" + Build.VERSION.SDK_INT)
        }
    }

    fun logFlexLinkout(origin: ProfileAnalytics.DelegateOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.FlexLinkout) {
            param("location", origin.loggingString)
        }
    }

    fun logMarkAsDelivered(
        markAsDelivered: Boolean,
        serviceCode: String?,
        status: TrackingAnalyticsStatus,
        origin: MarkAsDeliveredOrigin
    ) {
        // The same parameters go to either the mark or the unmark event, picked by the flag.
        val event = if (markAsDelivered)
            AnalyticsEvent.TrackingMarkAsDelivered
        else
            AnalyticsEvent.TrackingUnMarkAsDelivered
        ZendeNoAnalytics.log(event) {
            param("service", serviceCode.asDefaultIfEmpty())
            param("status", status.value)
            param("origin", origin.loggingString)
        }
    }

    fun logNotificationRegistrationFailed(errorMessage: String, dirtySubscriptionsCount: Int) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingNotificationRegistrationFail) {
            param("error", errorMessage)
            // The count is bucketed, so 7 dirty subscriptions are sent as "5-10".
            param("tracking_count", countRange(dirtySubscriptionsCount))
        }
    }

    fun logPtrTriggered(updatedCount: Int) {
        ZendeNoAnalytics.log(AnalyticsEvent.PullToRefreshTriggered) {
            // For example, 2 updated items and no prior setLastUpdate send update_count "2" and
            // last_update "initial".
            param("update_count", updateCountRange(updatedCount))
            param("last_update", lastUpdate)
        }
    }

    fun logTrackingAddAnyway(searchString: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingAddAnyway) {
            param("search_string", searchString)
        }
    }

    fun logTrackingArchive(
        archived: Boolean,
        direction: TrackingAnalyticsDirection,
        service: String?,
        status: TrackingAnalyticsStatus
    ) {
        // Archiving and unarchiving share parameters and differ only in the event.
        val event = if (archived)
            AnalyticsEvent.TrackingArchive
        else
            AnalyticsEvent.TrackingUnarchive
        ZendeNoAnalytics.log(event) {
            param("tracking_direction", direction.value)
            param("service", service.asDefaultIfEmpty())
            param("status", status.value)
        }
    }

    fun logTrackingDeliveryPhotoOpened(source: String, itemId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.DeliveryImageOpened) {
            param("source", source)
            param("item_id", itemId)
        }
    }

    fun logTrackingDeliveryTo(deliveryTo: String?) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingDetailsDeliveryTo) {
            param("delivery_to", deliveryTo.asDefaultIfEmpty())
        }
    }

    fun logTrackingDeviationPhotoOpened(source: String, itemId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.DeviationImageOpened) {
            param("source", source)
            param("item_id", itemId)
        }
    }

    fun logTrackingItemAdded(itemId: String, direction: TrackingAnalyticsDirection, source: TrackingAnalyticsSource) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingItemAdded) {
            param("item_id", itemId)
            param("tracking_direction", direction.value)
            param("source", source.value)
        }
    }

    fun logTrackingItemPickupAt(data: AnalyticsTrackingItemPickupAtData) {
        // Exhaustive mapping: eligible gives "collect_code_eligible", ineligible gives
        // "collect_code_ineligible".
        val statusName = when (data.status) {
            AnalyticsTrackingItemPickupAtData.SysaLorStatus.SysaLorEligible -> "collect_code_eligible"
            AnalyticsTrackingItemPickupAtData.SysaLorStatus.SysaLorIneligible -> "collect_code_ineligible"
        }

        ZendeNoAnalytics.log(AnalyticsEvent.TrackingItemPickupAt) {
            param("item_id", data.itemId)
            param("status", statusName)
            // Unlike logBarcode, this parameter is always sent, since both parts are non-null
            // here.
            param("distribution_point", "${data.servicePointId}_${data.countryCode}")
            param("distribution_point_type", data.distributionPointType.loggingString)
        }

    }

    fun logTrackingListItemTapped(direction: TrackingAnalyticsDirection) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingListTapped) {
            param("tracking_direction", direction.value)
        }
    }

    fun logTrackingNameChanged(direction: TrackingAnalyticsDirection, sender: String?) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingName) {
            param("tracking_direction", direction.value)
            // sender goes to param as a nullable value without asDefaultIfEmpty, unlike
            // logTrackingSenderChanged and logElleDorSuccess.
            param("sender", sender)
        }
    }

    fun logTrackingPickupAt(servicePointData: AnalyticsServicePointData) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingPickupAt) {
            param("distribution_point", "${servicePointData.servicePointId}_${servicePointData.countryCode}")
            param("distribution_point_type", servicePointData.distributionPointType.loggingString)
        }

    }

    fun logTrackingQuickMenu(item: TrackingAnalyticsQuickMenu) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingQuickMenu) {
            param("type", item.value)
        }
    }

    fun logTrackingReceivingDetailsContactCustomerSupport(itemId: String, type: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingReceivingDetailsContactCustomerSupport) {
            param("item_id", itemId)
            param("type", type)
        }
    }

    fun logTrackingReceivingDetailsCreateReturn(itemId: String, type: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingReceivingDetailsCreateReturn) {
            param("item_id", itemId)
            param("type", type)
        }
    }

    fun logTrackingReceivingDetailsLinkWebsite(itemId: String, type: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingReceivingDetailsLinkWebsite) {
            param("item_id", itemId)
            param("type", type)
        }
    }

    fun logTrackingReceivingDetailsViewed(itemId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingReceivingDetailsViewed) {
            param("item_id", itemId)
        }
    }

    fun logTrackingReceivingDetailsViewedBranding(itemId: String, type: String?) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingReceivingDetailsViewedBranding) {
            param("item_id", itemId)
            // type is nullable and passed to param without a default.
            param("type", type)
        }
    }

    fun logTrackingRecipientChanged() {
        // Logs the event with no parameter block.
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingToEdit)
    }

    fun logTrackingRemove(direction: TrackingAnalyticsDirection, service: String?, status: TrackingAnalyticsStatus) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingRemove) {
            param("tracking_direction", direction.value)
            // service is passed to param as is, while logTrackingArchive runs it through
            // asDefaultIfEmpty.
            param("service", service)
            param("status", status.value)
        }
    }

    fun logTrackingReturnsAdded(itemId: String, type: ReturnsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingReturnsAdded) {
            param("item_id", itemId)
            param("type", type.value)
        }
    }

    fun logElleDor() {
        // inputType is copied into a local val so the lambda sees one value and the null check
        // smart-casts; input_type is left out when no input type was set.
        val currentInputType = inputType
        ZendeNoAnalytics.log(AnalyticsEvent.ElleDor) {
            currentInputType?.let { param("input_type", currentInputType.value) }
        }
    }

    fun logElleDorFail(reason: String, error: String?, searchString: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.ElleDorFail) {
            param("reason", reason)
            param("error", error.asDefaultIfEmpty())
            param("search_string", searchString)
        }
    }

    fun logElleDorManualDirection(direction: TrackingAnalyticsDirection) {
        ZendeNoAnalytics.log(AnalyticsEvent.ElleDorManualDirection) {
            param("tracking_direction", direction.value)
            // postalCode stays TrackingAnalyticsPostalCode.Unknown until a caller assigns it.
            param("postal_code", postalCode.value)
        }
    }

    fun logElleDorReceiverNameChanged() {
        ZendeNoAnalytics.log(AnalyticsEvent.ElleDorReceiverNamed)
    }

    fun logElleDorSuccess(
        sender: String?,
        countryCode: String,
        autoDirection: TrackingAnalyticsDirection,
        serviceCode: String?
    ) {
        val currentInputType = inputType
        // Finland and Denmark get their own events; any other country code, including an empty
        // one, is logged as the Se event.
        val event = when (countryCode) {
            ZendeNoCountry.Finland.countryCode -> AnalyticsEvent.ElleDorSuccessFi
            ZendeNoCountry.Denmark.countryCode -> AnalyticsEvent.ElleDorSuccessDk
            else -> AnalyticsEvent.ElleDorSuccessSe
        }
        // Logs two events with identical parameters: the country-specific one, then the generic
        // ElleDorSuccess.
        ZendeNoAnalytics.apply {
            log(event) {
                param("tracking_auto_direction", autoDirection.value)
                param("sender", sender.asDefaultIfEmpty())
                param("service", serviceCode.asDefaultIfEmpty())
                currentInputType?.let { param("input_type", it.value) }
            }
            log(AnalyticsEvent.ElleDorSuccess) {
                param("tracking_auto_direction", autoDirection.value)
                param("sender", sender.asDefaultIfEmpty())
                param("service", serviceCode.asDefaultIfEmpty())
                currentInputType?.let { param("input_type", it.value) }
            }
        }
    }

    fun logTrackingSenderChanged(consignor: String?) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingFromEdit) {
            param("consignor", consignor.asDefaultIfEmpty())
        }
    }

    fun logTrackingShipmentAdded(
        shipmentId: String,
        direction: TrackingAnalyticsDirection,
        sender: String?,
        service: String?,
        itemCount: Int,
        source: TrackingAnalyticsSource
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingShipmentAdded) {
            param("shipment_id", shipmentId)
            param("tracking_direction", direction.value)
            param("sender", sender.asDefaultIfEmpty())
            param("service", service.asDefaultIfEmpty())
            // The item count is sent as its exact number, not bucketed like the counts in the
            // other methods.
            param("item_count", "$itemCount")
            param("source", source.value)
        }
    }

    // ----------------------------------------------------------------------------------------

    /**
     * mapping for different Barcode types we have to distinguish in Analytics.
     */
    enum class BarcodeType(val event: AnalyticsEvent) {
        /**
         * Each barcode kind carries the event that logBarcode sends for it.
         */
        JalleVanCode(AnalyticsEvent.TrackingJallevanCode),
        Barcode(AnalyticsEvent.TrackingBarcode)
    }

    /**
     * loggingString is the "origin" value sent by logMarkAsDelivered.
     */
    enum class MarkAsDeliveredOrigin(val loggingString: String) {
        TrackingList("tracking_list"),
        TrackingDetails("tracking_details"),
        PopupMenu("popup_menu")
    }

    /**
     * value is sent as the "location" parameter by logBarcode.
     */
    enum class OpenBarcodeLocation(val value: String) {
        List("list"),
        Details("details")
    }
}
