package app.delivery2

/** State of a delegate request; stored through RequestStatusAdapters. */
enum class RequestStatus {
    Requested,
    Approved,
    Denied,
}
