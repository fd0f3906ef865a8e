/*
 * Submit progress of the feedback request: sending, sent or failed.
 */
package app.feedback

sealed class FeedbackSubmitState {
    object Sent: FeedbackSubmitState()
    object Sending: FeedbackSubmitState()
    data class Failed(val isNetworkError: Boolean): FeedbackSubmitState()
}
