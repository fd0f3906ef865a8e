/*
 * Holds the article rating screen's state and sends the chosen rating and comment as article
 * feedback. The UI pushes edits through onCommentChanged and onRatingChanged into one state flow
 * that it observes. onSubmitClicked checks the rating, then reads the selected article id from the
 * shared article state holder and posts the feedback with the stored device id.
 */
package com.zendeno.supportdk.faqdk.rating

import androidx.lifecycle.ViewModel
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.supportchat.chatclient.api.ChatApiService
import com.zendeno.supportchat.chatclient.api.data.ChatApiFeedbackArticleRequest
import com.zendeno.supportdk.faqdk.article.FaqDkArticleStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class FaqDkRateArticleViewModel @Inject constructor(
    private val articleStateHolder: FaqDkArticleStateHolder,
    private val chatApiService: ChatApiService,
    private val preferencesRepository: PreferencesRepository,
    @ApplicationScope private val applicationScope: CoroutineScope,
) : ViewModel() {

    private val _stateFlow = MutableStateFlow(FaqDkRateArticleState())
    val stateFlow: StateFlow<FaqDkRateArticleState> = _stateFlow

    /**
     * Builds the request from the article id, the device id from preferences and the user's
     * choice, and returns the API outcome as an Either.
     */
    private suspend fun submitFeedback(articleId: String, happy: Boolean, message: String): Either<ApiError, Unit> {
        return chatApiService.feedbackArticle(
            ChatApiFeedbackArticleRequest(
                articleId = articleId,
                deviceId = preferencesRepository.deviceId(),
                happy = happy,
                message = message
            )
        )
    }

    fun onCommentChanged(text: String) {
        _stateFlow.update { it.copy(comment = text) }
    }

    fun onRatingChanged(rating: FaqDkRating) {
        _stateFlow.update { it.copy(rating = rating) }
    }

    /**
     * Returns false and flags the rating error when no rating is chosen. Otherwise it clears the
     * flag, starts sending and returns true at once, without waiting for the network call.
     */
    fun onSubmitClicked(): Boolean {
        val state = _stateFlow.value
        val happy = when(state.rating) {
            FaqDkRating.None -> {
                _stateFlow.update { it.copy(shouldShowErrorRating = true) }
                return false
            }
            FaqDkRating.Happy -> true
            FaqDkRating.Upset -> false
        }
        _stateFlow.update { it.copy(shouldShowErrorRating = false) }

        // Runs in the application scope so the feedback is still sent after the screen is closed
        applicationScope.launch {
            // Waits for the first emission of the selected article. The rating and comment come
            // from the state read at the click, so later edits are not sent.
            val aid = articleStateHolder.selectedArticleFlow.first()!!.value
            SupportAnalytics.logArticleRating(happy, state.comment.length)
            submitFeedback(aid, happy, state.comment)
        }

        return true
    }
}
