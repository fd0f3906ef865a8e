package app.agreement

/**
 * State of a delivery agreement as the API reports it.
 */
enum class SignatureStatus {
    Unsigned,
    Signed,
    Occupied,
    Terminated,
}
