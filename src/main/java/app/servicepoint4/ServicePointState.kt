/*
 * Models the states one service point can be in, each carrying its id, with only Available also
 * carrying a locked space id. Each toString override prints the same name=value layout a data
 * class would produce.
 */
package app.servicepoint4

sealed class ServicePointState(
    private val id: String,
) {

    abstract val servicePointId: String

    data class Available(override val servicePointId: String, val lockedSpaceId: String) : ServicePointState(servicePointId) {
        override fun toString(): String {
            return "Available(servicePointId=$servicePointId, lockedSpaceId=$lockedSpaceId)"
        }
    }

    data class Unknown(override val servicePointId: String) : ServicePointState(servicePointId) {
        override fun toString(): String {
            return "Unknown(servicePointId=$servicePointId)"
        }
    }

    data class Error(override val servicePointId: String) : ServicePointState(servicePointId) {
        override fun toString(): String {
            return "Error(servicePointId=$servicePointId)"
        }
    }

    data class FullyBooked(override val servicePointId: String) : ServicePointState(servicePointId) {
        override fun toString(): String {
            return "FullyBooked(servicePointId=$servicePointId)"
        }
    }
}
