package app.analytics2

/**
 * Compartment size of a parcel box reservation as reported to analytics; [analyticsString] uses
 * the same lower-case names as the box capacity API.
 */
enum class ParcelSize(val analyticsString: String) {
    ExtraSmall("extra_small"),
    Small("small"),
    SmallSlim("small_slim"),
    Medium("medium"),
    MediumSlim("medium_slim"),
    Large("large"),
    ExtraLarge("extra_large"),
    Mix("mix"),
}
