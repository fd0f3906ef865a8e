package app.agreement

/**
 * Kind of home the agreement address is; each kind has its own list of placement options.
 */
enum class DeliveryLocation2 {
    House,
    Apartment,
}
