/*
 * Immutable state of the experience feedback screen; the rating starts at 0 and the comment empty,
 * and all other fields default to null or false until set.
 */
package app.feedback

import com.zendeno.data.ShipmentId

data class ExperienceFeedbackState(
        val sendFeedbackState: FeedbackSubmitState? = null,
        val shipmentId: ShipmentId? = null,
        val openedFromDetails: Boolean? = null,
        val selectedRating: Int = 0,
        val comment: String = "",
        val servicePointName: String? = null,
        val shouldShowPrivacyPolicy: Boolean = false,
        val showNeverAgainDialog: Boolean = false,
        val copyExperiment: CopyExperiment? = null,
)
