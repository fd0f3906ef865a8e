/*
 * Logs locations screen events: opening the view, searching, filtering and opening a location's
 * details. Each enum maps a case to the fixed loggingString that is sent as a param. Renaming a
 * case leaves the logged data unchanged, while editing a string changes what is reported.
 */
package com.zendeno.common.analytics

object MapAnalytics {

    fun logLocationDetails(location: LocationDetailsLocation, type: LocationDetailsLocationType) {
        ZendeNoAnalytics.log(AnalyticsEvent.LocationsDetails) {
            param("location", location.loggingString)
            param("type", type.loggingString)
        }
    }

    /**
     * Each filter group arrives as one string and is logged under its own key; the Jallevan
     * filters go under parcel_box, the same value that LocationDetailsLocationType.JalleVan logs.
     */
    fun logLocationsFilter(
        servicePointFilters: String,
        jalleVanFilters: String,
        mailBoxFilters: String
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.LocationsFilter) {
            param("service_point", servicePointFilters)
            param("parcel_box", jalleVanFilters)
            param("postbox", mailBoxFilters)
        }
    }

    /**
     * The search text is sent exactly as given, with no trimming or case change here.
     */
    fun logLocationsSearch(searchString: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.LocationsSearch) {
            param("search_string", searchString)
        }
    }

    fun logLocationsViewLoad(origin: LocationsViewLoadOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.LocationsViewLoad) {
            param("origin", origin.loggingString)
        }
    }

    /**
     * Screen the locations view was opened from, sent under the origin key.
     */
    enum class LocationsViewLoadOrigin(val loggingString: String) {
        Ost("ost"),
        Shortcut("shortcut"),
        Profile("profile"),
        Link("link"),
        TrackingList("tracking_list"),
        TrackingDetails("tracking_details")
    }

    /**
     * SydaTix logs "sydatix" in lower case; the enum name and the logged value differ in spelling.
     */
    enum class LocationDetailsLocation(val loggingString: String) {
        Search("search"),
        Map("map"),
        List("list"),
        SydaTix("sydatix"),
        TrackingDetails("tracking_details"),
        Relocate("relocate")
    }

    /**
     * Kind of location whose details were shown; JalleVan logs parcel_box and PostBox logs
     * postbox.
     */
    enum class LocationDetailsLocationType(val loggingString: String) {
        ServicePoint("service_point"),
        JalleVan("parcel_box"),
        PostBox("postbox")
    }
}
