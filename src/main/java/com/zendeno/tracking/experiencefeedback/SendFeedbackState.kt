/*
 * Send outcomes: Loading, Success, or Failed, which records whether the error was network-related.
 */
package com.zendeno.tracking.experiencefeedback

sealed class SendFeedbackState {
    object Loading : SendFeedbackState()
    object Success : SendFeedbackState()
    data class Failed(val isNetworkError: Boolean) : SendFeedbackState()
}
