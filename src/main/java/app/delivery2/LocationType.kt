package app.delivery2

/** Where a parcel locker stands; stored through LocationTypeAdapters (Indoor 1, Outdoor 2). */
enum class LocationType {
    Indoor,
    Outdoor,
}
