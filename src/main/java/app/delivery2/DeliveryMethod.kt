package app.delivery2

/**
 * How a parcel reaches the distribution point the recipient picked in flex: delivered to a
 * service point, or picked up at the distribution point itself.
 */
enum class DeliveryMethod {
    PickupAtDistributionPoint,
    DeliveryToServicePoint,
}
