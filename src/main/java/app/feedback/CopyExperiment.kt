/*
 * Holds the texts and highlight flag for one variant of feedback copy.
 */
package app.feedback

data class CopyExperiment(
    val shouldHighlightDeliveryAgent: Boolean = false,
    val title: String,
    val text: String,
    val ratingHeader: String,
    val commentHeader: String,
    val senderName: String?
)
