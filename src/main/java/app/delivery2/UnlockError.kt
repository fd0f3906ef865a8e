package app.delivery2

/** Why a locker could not be opened; stored through ObletiaDeviationAdapter. */
enum class UnlockError {
    LockedSpaceNotAccessible,
    UnableToUnlock,
}
