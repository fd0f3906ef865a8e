package app.delivery2

/** A locker command the user carried out; stored through UnlockEventAdapterHolder. */
enum class UnlockAction {
    Unlock,
    HandoverDelivered,
}
