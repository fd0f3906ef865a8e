package app.analytics2

internal object LocationAnalytics {

    /**
     * Logging strings are the values sent to analytics; changing them changes the reported data,
     * not just the code.
     */
    internal enum class LocationType(val loggingString: String) {
        ServicePoint("service_point"),
        JalleVan("parcel_box"),
        PostBox("postbox"),
    }

    internal enum class LocationScreen(val loggingString: String) {
        Search("search"),
        Map("map"),
        List("list"),
        /**
         * Enum names and logging strings differ in places, such as PostBox sending "postbox"; only
         * the string is sent.
         */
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
        AnalyticsTracker.log(AnalyticsEvent.LocationsDetails) {
            putString("location", location.loggingString)
            putString("type", type.loggingString)
        }
    }

    /**
     * The filter strings are sent unchanged under fixed keys; mailBoxFilters is sent under the
     * "postbox" key.
     */
    internal fun logLocationsFilter(
        servicePointFilters: String,
        jalleVanFilters: String,
        mailBoxFilters: String
    ) {
        AnalyticsTracker.log(AnalyticsEvent.LocationsFilter) {
            putString("service_point", servicePointFilters)
            putString("parcel_box", jalleVanFilters)
            putString("postbox", mailBoxFilters)
        }
    }

    internal fun logLocationsSearch(
        searchString: String
    ) {
        // The raw search text is logged as typed, with no trimming or length limit here.
        AnalyticsTracker.log(AnalyticsEvent.LocationsSearch) {
            putString("search_string", searchString)
        }
    }

    internal fun logLocationsViewLoad(
        origin: LocationOrigin
    ) {
        AnalyticsTracker.log(AnalyticsEvent.LocationsViewLoad) {
            putString("origin", origin.loggingString)
        }
    }
}
