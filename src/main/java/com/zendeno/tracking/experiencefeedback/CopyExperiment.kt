package com.zendeno.tracking.experiencefeedback

/**
 * The strings shown on the experience feedback screen, and whether the delivery agent should be highlighted.
 */
data class CopyExperiment(
    val shouldHighlightDeliveryAgent: Boolean = false,
    val title: String,
    val text: String,
    val ratingHeader: String,
    val commentHeader: String,
    val senderName: String?
)
