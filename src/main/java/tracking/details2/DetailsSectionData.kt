package tracking.details2

/**
 * Pairs one section's content with whether it stays shown.
 */
data class DetailsSectionData(
    val trackingDetailsSection: SectionContent,
    // Whether the section should be always visible
    val alwaysVisible: Boolean
)
