/*
 * Lists three outcomes of reserving a box: error, success, or polling for booking status.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

enum class ReserveBoxResult {

    Error,

    Success,

    PollForBookingStatus
}
