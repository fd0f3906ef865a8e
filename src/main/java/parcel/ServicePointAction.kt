package parcel

/** What the user can do with the service point of a parcel, worked out in JalraVexMapper. */
enum class ServicePointAction {
    NONE,
    SELECT,
    FIND,
    BOOK,
    CHANGE,
}
