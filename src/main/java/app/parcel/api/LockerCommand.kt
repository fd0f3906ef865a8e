package app.parcel.api

/**
 * What happened at the locker for a parcel: the compartment was unlocked, or the handover was
 * completed. Reported as an access event and stored beside a record as its [app.delivery2.UnlockAction].
 */
enum class LockerCommand {
    Unlock,
    HandoverDelivered,
}
