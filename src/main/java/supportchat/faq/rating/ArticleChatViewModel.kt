/*
 * Holds the rating and comment a user enters for a FAQ article and sends them as feedback.
 * setInputText and setRating write into the state flow that observers read through state.
 * submitFeedback checks that a rating was chosen, then starts a coroutine in the injected
 * applicationScope. That coroutine reads the current article id, logs the rating and sends a
 * request built from the device reference, the app name, the article and the user's input.
 */
package supportchat.faq.rating

import androidx.lifecycle.ViewModel
import app.analytics2.SupportLogger
import app.chat.feedback.ChatFeedbackArticleRequest
import app.faq2.FaqArticleStore
import app.preferences.OrderService
import feedback.network.FeedbackRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.config3.SalesforceConfigStore

internal class ArticleChatViewModel(
    private val articleStateHolder: FaqArticleStore,
    private val chatApiService: FeedbackRepository,
    private val preferencesRepository: OrderService,
    private val salesforceConfigRepo: SalesforceConfigStore,
    private val applicationScope: CoroutineScope,
) : ViewModel() {
    private val mutableState = MutableStateFlow(FaqRateArticleState())
    val state: StateFlow<FaqRateArticleState> = mutableState

    fun setInputText(text: String) {
        mutableState.update { it.copy(comment = text) }
    }

    fun setRating(rating: Rating) {
        mutableState.update { it.copy(rating = rating) }
    }

    /**
     * Returns false and sets showRatingError when no rating is set. Otherwise it clears the flag,
     * starts the send without waiting for it and returns true. For example, Rating.Upset with the
     * comment "slow" sends helpful=false and logs a length of 4.
     */
    fun submitFeedback(): Boolean {
        val currentState = mutableState.value
        val isHelpfulArticle = when (currentState.rating) {
            Rating.None -> {
                mutableState.update { state -> state.copy(showRatingError = true) }
                return false
            }
            Rating.Happy -> true
            Rating.Upset -> false
        }
        mutableState.update { state -> state.copy(showRatingError = false) }
        // The comment is taken from the snapshot read before launching, so later setInputText
        // calls cannot change what is sent.
        val comment = currentState.comment

        applicationScope.launch {
            // Suspends until the article store has a value and uses only that first emission.
            val articleId = articleStateHolder.state.first().articleId

            SupportLogger.instance.logArticleRated(isHelpfulArticle, comment.length)
            requestChatReply(articleId, isHelpfulArticle, comment)
        }
        return true
    }

    private suspend fun requestChatReply(
        articleId: String,
        isHelpfulArticle: Boolean,
        feedbackComment: String,
    ) {
        chatApiService.sendFeedback(
            ChatFeedbackArticleRequest(
                deviceId = preferencesRepository.getReference(),
                communityName = salesforceConfigRepo.getAppName(),
                articleId = articleId,
                helpful = isHelpfulArticle,
                feedbackComment = feedbackComment,
            ),
        )
    }
}
