package com.zendeno.map.busyhours

/**
 * Why no busy hours could be shown for a service point.
 */
enum class BusyHoursError {
    /**
     * The request failed: no network, an HTTP error or a response that could not be parsed.
     */
    RequestFailed,

    /**
     * The response held no service point with the requested id.
     */
    ServicePointNotFound,

    /**
     * The service point was found, but it has no popularity data.
     */
    NoBusyHours,
}
