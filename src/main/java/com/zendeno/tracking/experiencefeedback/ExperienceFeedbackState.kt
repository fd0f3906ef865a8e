/*
 * Bundles the experience feedback screen's values into one immutable data class, whose defaults
 * give no send state, rating 0, an empty comment and both dialogs hidden.
 */
package com.zendeno.tracking.experiencefeedback

import com.zendeno.data.ShipmentId

data class ExperienceFeedbackState(
    val sendFeedbackState: SendFeedbackState? = null,
    val shipmentId: ShipmentId? = null,
    val openedFromDetails: Boolean? = null,
    val selectedRating: Int = 0,
    val comment: String = "",
    val servicePointName: String? = null,
    val shouldShowPrivacyPolicy: Boolean = false,
    val showNeverAgainDialog: Boolean = false,
    val copyExperiment: CopyExperiment? = null
)
