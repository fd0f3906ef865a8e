package app.delivery2

/** Compartment size reserved in a parcel box; stored by name. */
enum class ParcelSize {
    ExtraSmall,
    Small,
    SmallSlim,
    Medium,
    MediumSlim,
    Large,
    ExtraLarge,
    Mix,
}
