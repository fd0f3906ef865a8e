/*
 * Logs events for the locations feature through ZendeNoAnalytics. The nested enums map screen,
 * place type and entry origin to fixed snake_case strings. Callers choose enum constants and each
 * log function sends that constant's loggingString. The sent values therefore do not follow
 * constant names; for example, JalleVan is logged as parcel_box.
 */
package app.analytics2

import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param

internal object LocationAnalytics {

    internal enum class LocationType(val loggingString: String) {
        ServicePoint("service_point"),
        /**
         * The constant name differs from its logged value, and logLocationsFilter also uses
         * parcel_box as its key for this type.
         */
        JalleVan("parcel_box"),
        PostBox("postbox"),
    }

    internal enum class LocationScreen(val loggingString: String) {
        Search("search"),
        Map("map"),
        List("list"),
        SydaTix("sydatix"),
        TrackingDetails("tracking_details"),
        Relocate("relocate"),
    }

    internal enum class LocationOrigin(val loggingString: String) {
        Ost("ost"),
        Shortcut("shortcut"),
        Profile("profile"),
        Link("link"),
        TrackingList("tracking_list"),
        TrackingDetails("tracking_details")
    }

    internal fun logLocationsDetails(
        location: LocationScreen,
        type: LocationType,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.LocationsDetails.eventName) {
            param("location", location.loggingString)
            param("type", type.loggingString)
        }
    }

    /**
     * The filter strings are built by the caller and sent unchanged. Their keys match the
     * loggingString of each LocationType.
     */
    internal fun logLocationsFilter(
        servicePointFilters: String,
        jalleVanFilters: String,
        mailBoxFilters: String
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.LocationsFilter.eventName) {
            param("service_point", servicePointFilters)
            param("parcel_box", jalleVanFilters)
            param("postbox", mailBoxFilters)
        }
    }

    internal fun logLocationsSearch(
        searchString: String
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.LocationsSearch.eventName) {
            // The search text is logged exactly as the caller passes it, with no trimming or
            // length limit.
            param("search_string", searchString)
        }
    }

    internal fun logLocationsViewLoad(
        origin: LocationOrigin
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.LocationsViewLoad.eventName) {
            param("origin", origin.loggingString)
        }
    }
}
