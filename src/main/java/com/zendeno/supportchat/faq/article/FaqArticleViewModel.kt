/*
 * Builds the state for one FAQ article screen by combining three streams: the selected article,
 * loaded through the FAQ repository; the chat status, reduced to an open or hidden chat section;
 * and a privacy map from remote config. The combined state starts as an empty default and is
 * collected eagerly in the view model scope, so it is rebuilt whenever any source emits.
 */
package com.zendeno.supportchat.faq.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportchat.chatclient.status.ChatStatus
import com.zendeno.supportchat.chatclient.status.ChatStatusRepository
import com.zendeno.supportchat.ixmerel.FaqRepository
import com.zendeno.supportchat.ixmerel.models.ArticleDetails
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
    stateHolder: FaqArticleStateHolder,
    private val faqRepo: FaqRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val commonPreferences: CommonPreferences,
) : ViewModel() {
    /**
     * Only the two in-app messaging available statuses open the chat section; every other status,
     * including a null one, hides it.
     */
    private val chatSectionFlow = chatStatusRepository.statusFlow
        .map { status ->
            when (status.status) {
                ChatStatus.MessagingInAppAvailableNotLoggedIn,
                ChatStatus.MessagingInAppAvailable,
                -> ArticleChatSection.Open
                // The when has no else branch, so null has to be named here alongside the other
                // statuses.
                ChatStatus.ChatFeatureIsNotAvailable,
                ChatStatus.ChatIsClosed,
                ChatStatus.Unknown,
                null,
                -> ArticleChatSection.Hidden
            }
        }

    /**
     * Each new selection triggers a suspend load. A null selection, a null id and a failed load
     * all produce a null item.
     */
    private val articleFlow = stateHolder.selectedArticleFlow
        .map { articleId ->
            articleId?.id?.let { getArticle(it) }
        }

    /**
     * The country is read from preferences only when a source emits, so a country change alone
     * does not rebuild the state. If the map has no entry for that country code, privacyUri is
     * null.
     */
    val stateFlow: StateFlow<FaqArticleState> = combine(
        articleFlow,
        chatSectionFlow,
        remoteConfigRepository.privacyFlow,
    ) { faqArticleItem, chatSection, privacyMap ->
        FaqArticleState(
            item = faqArticleItem,
            chatSection = chatSection,
            // Privacy text is looked up by the user's country code
            privacyUri = privacyMap[commonPreferences.country.countryCode]?.toString(),
        )
    }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            FaqArticleState()
        )

    /**
     * Returns the mapped item on success. On error it logs and falls through to the final null
     * return.
     */
    private suspend fun getArticle(articleId: String): FaqArticleItem? {
        when (val result = faqRepo.getArticleDetails(articleId)) {
            is Either.Error -> Timber.e(result.value, "Failed to get article")
            is Either.Success -> {
                val item = result.value
                // A missing image base URL becomes an empty string, so the item always gets a
                // non-null base.
                val imageBaseUrl = faqRepo.getImageBaseUrl() ?: ""
                // The fields keep only the layout items whose name equals the configured body
                // field name. Any of those with a null value are dropped by mapNotNull.
                return FaqArticleItem(
                    item.id,
                    item.articleNumber,
                    item.title,
                    item.summary,
                    item.lastPublishedDate,
                    item.urlName,
                    item.layoutItems
                        .filter { it.name == salesforceConfigRepo.getFaqArticleBodyFieldName() }
                        .mapNotNull { field ->
                            field.value?.let { value ->
                                ArticleField(
                                    field.label,
                                    value,
                                    when (field.type) {
                                        // Each repository field type maps to exactly one UI type,
                                        // for example RICH_TEXT_AREA becomes RichText.
                                        ArticleDetails.ArticleFieldType.UNKNOWN -> ArticleFieldType.Unknown
                                        ArticleDetails.ArticleFieldType.TEXT -> ArticleFieldType.Text
                                        ArticleDetails.ArticleFieldType.TEXT_AREA -> ArticleFieldType.TextArea
                                        ArticleDetails.ArticleFieldType.LONG_TEXT_AREA -> ArticleFieldType.LongTextArea
                                        ArticleDetails.ArticleFieldType.RICH_TEXT_AREA -> ArticleFieldType.RichText
                                    },
                                )
                            }
                        },
                    imageBaseUrl,
                )
            }
        }
        // This is reached only by the error branch, because the success branch returns early.
        return null
    }
}
