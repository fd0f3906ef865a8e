package app.parcel.api

/**
 * Why opening a locked space failed, as reported back to the locker service: the space could not
 * be reached at all, or it was reached but did not unlock. The names match the stored
 * deviation types, so the two map one to one.
 */
enum class LockerErrorCode {
    LockedSpaceNotAccessible,
    UnableToUnlock,
}
