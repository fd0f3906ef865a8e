/*
 * Holds the article rating form and sends its result as feedback. Rating and comment edits are
 * copied into one state flow. Submit reads that snapshot and rejects a missing rating by raising
 * the error flag; otherwise it clears the flag and returns at once. The send then runs in the
 * application-wide scope: it waits for the selected article's id, logs the rating to analytics and
 * posts a request built with the device id and a configured community name.
 */
package com.zendeno.supportdk.faqdk.rating

import androidx.lifecycle.ViewModel
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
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
class FaqRateArticleViewModel @Inject internal constructor(
    private val articleStateHolder: FaqDkArticleStateHolder,
    private val chatApiService: ChatApiService,
    private val preferencesRepository: PreferencesRepository,
    private val salesforceConfigRepo: SalesforceConfigurationRepository,
    @ApplicationScope private val applicationScope: CoroutineScope,
) : ViewModel() {

    /**
     * Single source of form state, exposed read-only through stateFlow.
     */
    private val _stateFlow = MutableStateFlow(FaqDkRateArticleState())
    val stateFlow: StateFlow<FaqDkRateArticleState>
        get() = _stateFlow

    fun onCommentChanged(text: String) {
        _stateFlow.update {
            it.copy(
                comment = text,
            )
        }
    }

    fun onRatingChanged(rating: FaqRating) {
        _stateFlow.update {
            it.copy(
                rating = rating,
            )
        }
    }

    /**
     * Returns false only when no rating was picked, so the caller can keep the form open. True
     * means the send was started, not that it succeeded.
     */
    fun onSubmitClicked(): Boolean {
        val state = _stateFlow.value
        val wasHappy = when (state.rating) {
            FaqRating.None -> {
                _stateFlow.update { it.copy(showRatingError = true) }
                return false
            }
            FaqRating.Happy -> true
            FaqRating.Upset -> false
        }
        _stateFlow.update { it.copy(showRatingError = false) }

        // Runs in the application scope rather than a scope tied to this view model, so the
        // request keeps going after the screen is gone.
        applicationScope.launch {
            // Suspends until the holder has a value, then takes only that first emission. A null
            // article makes the !! throw inside this coroutine.
            val articleId = articleStateHolder.selectedArticleFlow.first()!!.id
            SupportAnalytics.logArticleRating(
                wasHappy,
                state.comment.length
            )
            submitFeedback(articleId, wasHappy, state.comment)
        }
        return true
    }

    private suspend fun submitFeedback(
        articleId: String,
        wasHappy: Boolean,
        comment: String
    ): Either<ApiError, Unit?> {
        val deviceId = preferencesRepository.deviceId()
        val endpointUrl = salesforceConfigRepo.getFaqFeedbackCommunityName()

        return chatApiService.feedbackArticle(
            ChatApiFeedbackArticleRequest(
                communityName = endpointUrl,
                articleId = articleId,
                deviceId = deviceId,
                helpful = wasHappy,
                feedbackComment = comment
            )
        )
    }
}
