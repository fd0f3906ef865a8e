package app.tracking.details

import app.layout.HighlightedText
import app.tracking3.CustomInvoiceDetails
import tracking.details2.SectionContent

/**
 * Data class used for the header in the tracking details screen.
 */
data class TrackingDetailsHeaderData(
    val description: String?,
    val descriptionSubtitle: HighlightedText?,
    val actions: List<SectionContent>,
    val actionDescription: String? = null,
    val customInvoiceDetails: CustomInvoiceDetails? = null,
    val descriptionV2: String?,
    val statusTitleV2: String? = null,
    val descriptionSubtitleV2: HighlightedText?,
)
