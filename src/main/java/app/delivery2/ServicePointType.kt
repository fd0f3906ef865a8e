package app.delivery2

/**
 * Kind of distribution point a parcel is delivered to or collected from. Stored by
 * BoxTypeAdapters as a fixed number per kind.
 */
enum class ServicePointType {
    ServicePoint,
    Depot,
    Pakkeboks,
    Naerboks,
    CollectInStore,
    DeliveryPoint,
    Unknown,
    MyBox,
    Lahiboksi,
    GenericJalleVan,
    BigBox,
}
