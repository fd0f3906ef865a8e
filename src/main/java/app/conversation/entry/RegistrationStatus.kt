package app.conversation.entry

/**
 * Each status carries a fixed integer value, 0 for unregistered and 1 for registered.
 */
enum class RegistrationStatus(val value: Int) {
    Unregistered(0),
    Registered(1);

    companion object {
        // Cached copy of all status values
        private val values = values()
    }
}
