package app.delivery2

/** Kind of parcel box a code belongs to; stored through BoxTypeAdapters. */
enum class JalleVanType {
    BigBox,
    MyBox,
}
