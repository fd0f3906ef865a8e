package app.core

/**
 * Kind of place a parcel is picked up from. The backend names only ServicePoint and Depot;
 * JalleVan is told apart on the app side and is sent as a service point.
 */
enum class PickupLocationType {
    ServicePoint,
    Depot,
    JalleVan,
}
