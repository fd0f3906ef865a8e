/*
 * Drives the rate-article form: rating and comment edits update one state flow, and submitting
 * checks that a rating was chosen. A valid submit clears the error flag. It then launches a
 * coroutine that reads the selected article, logs the rating to analytics and posts a feedback
 * request with the configured community name and the stored device id.
 */
package com.zendeno.supportchat.faq.rating

import androidx.lifecycle.ViewModel
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
import com.zendeno.supportchat.chatclient.api.ChatApiService
import com.zendeno.supportchat.chatclient.api.data.ChatApiFeedbackArticleRequest
import com.zendeno.supportchat.faq.article.FaqArticleStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FaqRateArticleViewModel @Inject internal constructor(
    private val articleStateHolder: FaqArticleStateHolder,
    private val chatApiService: ChatApiService,
    private val preferencesRepository: PreferencesRepository,
    private val salesforceConfigRepo: SalesforceConfigurationRepository,
    @ApplicationScope private val applicationScope: CoroutineScope
) : ViewModel() {

    private val mutableState: MutableStateFlow<FaqRateArticleState> = MutableStateFlow(FaqRateArticleState())

    val stateFlow: StateFlow<FaqRateArticleState> = mutableState

    fun onCommentChanged(text: String) {
        mutableState.update { currentState ->
            currentState.copy(comment = text)
        }
    }

    fun onRatingChanged(rating: FaqRating) {
        mutableState.update { currentState ->
            currentState.copy(rating = rating)
        }
    }

    /**
     * Returns false and shows the rating error when the rating is still FaqRating.None. Otherwise
     * it returns true at once, before the feedback has been sent.
     */
    fun onSubmitClicked(): Boolean {
        // Snapshot taken at click time, so the launched coroutine uses this rating and comment
        // even if the form is edited afterwards.
        val currentState = mutableState.value
        val isHappy = when (currentState.rating) {
            FaqRating.None -> {
                mutableState.update { state ->
                    state.copy(showRatingError = true)
                }
                return false
            }

            FaqRating.Happy -> true
            FaqRating.Upset -> false
        }
        mutableState.update { state ->
            state.copy(showRatingError = false)
        }
        // Sent in the application scope so the feedback is delivered even after the screen closes
        applicationScope.launch {
            // Suspends until the selected-article flow emits, then requires a non-null article; a
            // null selection throws inside this coroutine.
            val articleId = articleStateHolder.selectedArticleFlow.first()!!.id
            // Analytics receives only the comment's length, not its text.
            SupportAnalytics.logArticleRating(isHappy, currentState.comment.length)
            sendFeedback(articleId, isHappy, currentState.comment)
        }
        return true
    }

    /**
     * The request is built on each call, so the community name and device id are read at send
     * time.
     */
    private suspend fun sendFeedback(articleId: String, isHappy: Boolean, comment: String) {
        chatApiService.feedbackArticle(
            ChatApiFeedbackArticleRequest(
                communityName = salesforceConfigRepo.getFaqFeedbackCommunityName(),
                articleId = articleId,
                deviceId = preferencesRepository.deviceId(),
                helpful = isHappy,
                feedbackComment = comment
            )
        )
    }
}
