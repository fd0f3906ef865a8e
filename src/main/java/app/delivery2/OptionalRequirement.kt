package app.delivery2

/**
 * Whether the recipient may, must or cannot choose a flex delivery option for a parcel.
 */
enum class OptionalRequirement {
    None,
    Required,
    Optional,
}
