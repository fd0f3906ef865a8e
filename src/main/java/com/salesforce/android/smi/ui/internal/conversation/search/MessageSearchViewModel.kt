/*
 * Backs a search over the text of a conversation's messages. It loads the message entries once,
 * filters them by the search bar text and puts date-break headers between them. It also works out
 * a display state from the query, the results and the recent searches. Text flows from
 * searchBarText into messageSearchResultEntries and then into searchState. Selecting a result
 * records the result's id and saves the query in a recent-search map that all instances share.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.conversation.ConversationSeparators
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * openedTimestamp defaults to the time of construction. It is passed both to the default
 * separators and to each MessageSearch entry built in init.
 */
internal class MessageSearchViewModel @JvmOverloads constructor(
    private val coreClient: CoreClient,
    conversationId: UUID? = null,
    private val openedTimestamp: Long = Date().time,
    private val conversationSeparators: ConversationSeparators = ConversationSeparators(openedTimestamp = openedTimestamp)
) : ViewModel() {

    /**
     * Without an id, the client's default conversation is used.
     */
    private val conversationClient = conversationId?.let {
        coreClient.conversationClient(it)
    } ?: coreClient.conversationClient()

    private val _searchBarText = MutableStateFlow(DEFAULT_SEARCH_TEXT)
    val searchBarText = _searchBarText.asStateFlow()

    /**
     * Lists the shared map's values in insertion order and holds an empty list until the map is
     * first collected.
     */
    val recentSearchList = persistedRecentSearchList.map { it.values.toList() }.stateIn(viewModelScope, SharingStarted.Lazily, listOf())

    /**
     * Filled once by init. It is not a flow, so loading it does not recompute the results by
     * itself; results are recomputed the next time the search text changes.
     */
    private var conversationEntries = listOf<UIConversationEntry>()

    // Filters the loaded message entries by the search text, ignoring case.
    val messageSearchResultEntries = combineTransform(searchBarText) {
        // combineTransform over one flow passes an array of its latest values, so element 0 is the
        // search text.
        val search = it.first()
        val result = if (search.isBlank()) {
            listOf()
        } else {
            conversationEntries.filter {
                // The query is trimmed here; the blank check above keeps a query of only spaces
                // from matching every entry that has text.
                getText(it)?.contains(search.trim(), true) == true
            }
        }
        emit(result)
    }.map {
        insertSeparators(it)
    }

    enum class SearchState {
        Results,
        EmptyResults,
        Recent,
        None
    }

    val searchState =
        combine(searchBarText, messageSearchResultEntries, recentSearchList) { search, results, recentSearches ->
            when {
                // Results are checked first; a query of only spaces yields no results, so it falls
                // through to the blank checks.
                results.isNotEmpty() -> SearchState.Results
                search.isNotBlank() && results.isEmpty() -> SearchState.EmptyResults
                // For example, a blank query with saved searches gives Recent, and with no saved
                // searches it falls through to None.
                search.isBlank() && recentSearches.isNotEmpty() -> SearchState.Recent
                else -> SearchState.None
            }
        }.stateIn(viewModelScope, SharingStarted.Lazily, SearchState.None)

    private val _selectedMessageId = MutableStateFlow<String?>(null)
    val selectedMessageId = _selectedMessageId.asStateFlow()

    init {
        viewModelScope.launch {
            // Without a current conversation, the entries stay empty and every search yields no
            // results.
            val conversation = conversationClient.currentConversation() ?: return@launch
            // Keeps only message payloads whose reason is not AutomatedResponse.
            conversationClient.conversationEntries().data?.filter { it.isMessageText() }
                ?.let { messageEntries ->
                    conversationEntries = messageEntries.map { entry ->
                        UIConversationEntry.MessageSearch(
                            entry,
                            conversation,
                            openedTimestamp
                        )
                    }
                }
        }
    }

    fun clearSelectedSearchResult() {
        _selectedMessageId.value = null
    }

    fun deleteRecentSearchItem(text: String) {
        if (text.isNotBlank()) {
            persistedRecentSearchList.update {
                // Copying hands the StateFlow a new map, which it can compare with the old one and
                // emit.
                LinkedHashMap(it).apply {
                    remove(text)
                }
            }
        }
    }

    fun selectSearchResult(item: UIConversationEntry.MessageSearch) {
        _selectedMessageId.value = item.identifier
        // Saves the current query, not the text of the selected result.
        addRecentSearchItem()
    }

    fun updateSearchbarText(text: CharSequence?) {
        // Null input is ignored and the previous text is kept.
        text?.let {
            _searchBarText.value = text.toString()
        }
    }

    private fun addRecentSearchItem() {
        val text = _searchBarText.value.takeIf { it.isNotBlank() } ?: return

        persistedRecentSearchList.update {
            // The text is both key and value. Adding a query that is already there keeps its first
            // position, because LinkedHashMap insertion order ignores re-insertion, and the
            // StateFlow does not re-emit the equal map.
            LinkedHashMap(it).apply { put(text, text) }
        }
    }

    /**
     * Formats not listed return null, so they never match a query.
     */
    private fun getText(item: UIConversationEntry) = when (val content = (item.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content) {
        is StaticContentFormat.RichLinkFormat -> content.text?.trim()
        is StaticContentFormat.TextFormat -> content.text.trim()
        is StaticContentFormat.AttachmentsFormat -> content.text?.trim()
        is ChoicesFormat.QuickRepliesFormat -> content.text.trim()
        is ChoicesFormat.DisplayableOptionsFormat -> content.text.trim()
        is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> content.selectedOptions.mapNotNull {
            // Options with no title are dropped and the rest are joined with ", ". For example,
            // titles Yes, null and Later give "Yes, Later".
            it.title
        }.joinToString()
        else -> null
    }

    private fun insertSeparators(items: List<UIConversationEntry>): List<UIConversationEntry> {
        var last: UIConversationEntry? = null
        val list = mutableListOf<UIConversationEntry>()
        for (uiConversationEntry in items) {
            // The first entry is compared with null. Any header returned goes into the list before
            // its entry.
            conversationSeparators.insertDateBreakHeader(last, uiConversationEntry)?.let(list::add)
            list.add(uiConversationEntry)
            last = uiConversationEntry
        }
        return list
    }

    private fun ConversationEntry.isMessageText() =
        payload.let {
            it is EntryPayload.MessagePayload && it.messageReason != MessageReason.AutomatedResponse
        }

    companion object {
        const val DEFAULT_SEARCH_TEXT = ""
        /**
         * Held in the companion object, so every instance of the view model reads and writes the
         * same recent searches.
         */
        private val persistedRecentSearchList = MutableStateFlow(linkedMapOf<String, String>())
    }
}
