package app.relocate.reason

/**
 * Why the user wants the parcel moved from its parcel box to a service point. Every constant
 * needs a branch in getReasonIcon and getReasonText.
 */
enum class RelocateParcelReason {
    ServicePointPreference,
    NeverJalleVan,
    JalleVanLocation,
    TechnicalIssue,
    OtherReason,
}
