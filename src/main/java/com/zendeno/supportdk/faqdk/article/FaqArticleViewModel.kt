/*
 * Builds the state of a FAQ article screen by joining the selected article's details with whether
 * in-app chat can be offered. Each selected article id from the state holder is fetched through
 * the FAQ repository and turned into an item that carries only the configured body fields. Chat
 * status is mapped to an open or hidden chat section. The two flows are combined and held as a
 * StateFlow in the view model scope.
 */
package com.zendeno.supportdk.faqdk.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
import com.zendeno.supportdk.chatclient.status.ChatStatus
import com.zendeno.supportdk.chatclient.status.ChatStatusRepository
import com.zendeno.supportchat.ixmerel.FaqRepository
import com.zendeno.supportchat.ixmerel.models.ArticleDetails
import com.zendeno.supportchat.faq.article.ArticleChatSection
import com.zendeno.supportchat.faq.article.ArticleField
import com.zendeno.supportchat.faq.article.ArticleFieldType
import com.zendeno.supportchat.faq.common.FaqArticleId
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

@HiltViewModel
internal class FaqArticleViewModel @Inject constructor(
    chatStatusRepository: ChatStatusRepository,
    private val salesforceConfigRepo: SalesforceConfigurationRepository,
    stateHolder: FaqDkArticleStateHolder,
    private val faqRepo: FaqRepository,
) : ViewModel() {

    /**
     * Only the two messaging-available statuses, logged in or not, show the chat section; every
     * other status hides it.
     */
    private val chatIsOpenFlow = chatStatusRepository.statusFlow
        .map {
            when (it.status) {
                ChatStatus.MessagingInAppAvailableNotLoggedIn,
                ChatStatus.MessagingInAppAvailable -> ArticleChatSection.Open

                else -> ArticleChatSection.Hidden
            }
        }

    /**
     * A null selection gives a null item without calling the repository, so clearing the selection
     * clears the article.
     */
    private val itemFlow = stateHolder
        .selectedArticleFlow
        .map { articleId ->
            articleId?.let { getArticle(it) }
        }

    /**
     * combine emits only once both flows have emitted, so the default state is shown until then;
     * Eagerly starts collecting as soon as the view model is created.
     */
    val stateFlow: StateFlow<FaqDkArticleState> = combine(itemFlow, chatIsOpenFlow, ::FaqDkArticleState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, FaqDkArticleState())

    private suspend fun getArticle(articleId: FaqArticleId): FaqDkArticleItem? =
        when (val article = faqRepo.getArticleDetails(articleId.id)) {
            is Either.Error -> {
                // A failed lookup is logged and turned into a null item, so the screen shows no
                // article rather than an error.
                Timber.e(article.value, "Failed to get article")
                null
            }
            is Either.Success -> {
                article.value.run {
                    // Fields keep only layout items whose name equals the configured body field
                    // name, and items with a null value are dropped; the configured name is read
                    // again for each item.
                    FaqDkArticleItem(
                        articleId = id,
                        articleNumber = articleNumber,
                        title = title,
                        summary = summary,
                        lastPublished = lastPublishedDate,
                        urlName = urlName,
                        fields = layoutItems
                            .filter { item -> item.name == salesforceConfigRepo.getFaqArticleBodyFieldName() }
                            .mapNotNull { layoutItem ->
                                layoutItem.value?.let {
                                    ArticleField(
                                        label = layoutItem.label,
                                        value = it,
                                        type = when (layoutItem.type) {
                                            // Each repository field type maps to its own screen
                                            // field type.
                                            ArticleDetails.ArticleFieldType.UNKNOWN -> ArticleFieldType.Unknown
                                            ArticleDetails.ArticleFieldType.TEXT -> ArticleFieldType.Text
                                            ArticleDetails.ArticleFieldType.TEXT_AREA -> ArticleFieldType.TextArea
                                            ArticleDetails.ArticleFieldType.LONG_TEXT_AREA -> ArticleFieldType.LongTextArea
                                            ArticleDetails.ArticleFieldType.RICH_TEXT_AREA -> ArticleFieldType.RichText
                                        }
                                    )
                                }
                            }
                    )
                }
            }
        }
}
