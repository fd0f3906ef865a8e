/*
 * Serves conversations by combining a local store, reached through ConversationRepositoryDao, with
 * a REST service, and passes outgoing messages and actions to that store. Page fetches build a
 * NetworkBoundResource whose hooks read the local page, call the REST service and save remote
 * results locally. Single-conversation fetches reuse page 1 and keep only its first item.
 * observeConversation wraps such a fetch in a Flow and then streams the locally stored
 * conversation. Creation builds the pre-chat fields from the caller's lists or from the first
 * remote form before handing them to the store.
 */
package conversation.service

import app.conversation.ConversationRepositoryDao
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.map
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.PreChatConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import network.RestService
import java.util.UUID

/**
 * Construction goes only through create, which supplies a new PagingDataFactory and Dispatchers.IO
 * unless others are passed.
 */
class ConversationRepository private constructor(private val restService: RestService,
                                                 private val conversationRepositoryDao: ConversationRepositoryDao,
                                                 private val pagingDataFactory: PagingDataFactory,
                                                 private val ioDispatcher: CoroutineDispatcher) {

    companion object {
        fun create(restService: RestService,
                   conversationRepositoryDao: ConversationRepositoryDao,
                   pagingDataFactory: PagingDataFactory = PagingDataFactory(),
                   ioDispatcher: CoroutineDispatcher = Dispatchers.IO): ConversationRepository {
            return ConversationRepository(
                    restService,
                    conversationRepositoryDao,
                    pagingDataFactory,
                    ioDispatcher
            )
        }
    }

    /**
     * Shared by every fetchConversation call on this instance; direct calls to
     * fetchConversationsPage are not serialized by it.
     */
    private val mutex: Mutex = Mutex()

    /**
     * Uses only the first remote form, and with no forms the result is empty. For example, visible
     * fields A (input "x") and B (empty) plus hidden field C (input "y") give [A, C].
     */
    private fun collectFilledFields(configuration: RemoteConfiguration): List<PreChatField> {
        val preChatConfiguration: PreChatConfiguration =
                configuration.forms.firstOrNull() ?: return emptyList()
        // Grab all fields and filter out ones left empty
        return preChatConfiguration
                .formFields
                .mergeFormFields(preChatConfiguration.hiddenFormFields)
                .filter { it.userInput.isNotEmpty() }
    }

    /**
     * Plain concatenation with visible fields first; duplicates are kept.
     */
    private fun List<PreChatField>.mergeFormFields(hiddenFormFields: List<PreChatField>) = this + hiddenFormFields

    suspend fun fetchConversation(conversationUuid: UUID, force: Boolean = false): Result<Conversation> {
        // Allows only single fetch at once
        mutex.withLock {
            // Asks for page 1 with no page size. The lock is released when this return leaves
            // withLock, and the mapper reduces the page to its first conversation or Empty.
            return fetchConversationsPage(1, null, conversationUuid, force).map(ConversationResultMapper)
        }
    }

    fun observeConversation(conversationId: UUID, force: Boolean = false): Flow<Result<Conversation>> {
        return flow<Result<Conversation>> {
            emit(Result.Loading)
            val result = fetchConversation(conversationId, force)
            // A successful fetch is delivered through the local observation below
            if (result !is Result.Success) {
                emit(result)
            }

            // Each list the store emits becomes Success with its first conversation, or Empty when
            // the list is empty.
            conversationRepositoryDao.observeEntries(1, conversationId, null).let {
                emitAll(it.map { list ->
                    list.firstOrNull()?.let { conversation -> Result.Success(conversation) }
                            ?: Result.Empty
                })
            }
        }
                .catch {
                    // Any exception thrown above, including one from the fetch, is emitted as an
                    // Error that keeps the original as its cause, and the flow then completes.
                    emit(Result.Error(Exception(it.message, it)))
                }
    }

    suspend fun fetchConversationsPage(
            currentPage: Int,
            pageSize: Long?,
            conversationUuid: UUID,
            force: Boolean
    ): Result<List<Conversation>> {
        // Hooks for a NetworkBoundResource running on ioDispatcher; load turns them into the final
        // Result.
        return object : NetworkBoundResource<List<Conversation>, List<Conversation>>(ioDispatcher) {
            override suspend fun loadFromLocal(): List<Conversation>? {
                return conversationRepositoryDao.fetchEntries(currentPage, conversationUuid, pageSize)
            }

            override suspend fun keepResult(local: List<Conversation>?): List<Conversation>? {
                return local
            }

            override suspend fun saveAndReturn(remote: List<Conversation>): List<Conversation> {
                saveConversations(remote)
                return remote
            }

            /**
             * Null and empty lists both count as empty.
             */
            override fun isEmptyResult(result: List<Conversation>?): Boolean = result.isNullOrEmpty()

            /**
             * Only the force flag decides whether a remote fetch is requested.
             */
            override fun shouldFetchRemote(): Boolean = force

            /**
             * A REST Success yields its data and Empty yields an empty list. Error rethrows its
             * exception, and any other state throws a generic exception.
             */
            override suspend fun fetchConversations(): List<Conversation> =
                    when (val result = restService.getConversations(conversationUuid, currentPage, pageSize)) {
                        is Result.Success -> result.data
                        is Result.Error -> throw result.exception
                        is Result.Empty -> emptyList()
                        else -> throw Exception("Unknown error")
                    }
        }.load()
    }

    suspend fun saveConversation(remoteConversation: Conversation) =
            withContext(ioDispatcher) {
                conversationRepositoryDao.saveConversation(remoteConversation)
            }

    /**
     * Saves one conversation at a time in list order, each switching to ioDispatcher; an empty
     * list saves nothing.
     */
    suspend fun saveConversations(remoteConversations: List<Conversation>) = remoteConversations.forEach { saveConversation(it) }

    suspend fun createConversation(
            conversationUuid: UUID,
            conversationEntries: List<ConversationEntry> = emptyList(),
            formFields: List<PreChatField> = emptyList(),
            hiddenFormFields: List<PreChatField> = emptyList(),
            configuration: RemoteConfiguration? = null
    ) =
            withContext(ioDispatcher) {
                // Without a configuration, the caller's visible and hidden fields are joined
                // unfiltered. With one, those lists are ignored and the fields come from the
                // remote form, with empty inputs dropped.
                val allFormFields = when {
                    configuration == null -> formFields.mergeFormFields(hiddenFormFields)
                    else -> collectFilledFields(configuration)
                }

                // Null when no configuration is given.
                val termsAndConditions = configuration?.termsAndConditions

                conversationRepositoryDao.createConversation(
                        conversationUuid,
                        conversationEntries,
                        allFormFields,
                        termsAndConditions
                )
            }

    /**
     * Messages go through sendEntry and actions below go through sendEntryAck. The callback is
     * passed on unchanged, and neither call switches dispatcher here.
     */
    suspend fun sendMessage(conversationUuid: UUID, messageContent: String, callback: Function1<ConversationEntry, Unit>?) =
            conversationRepositoryDao.sendEntry(conversationUuid, messageContent, callback)

    suspend fun sendAction(conversationUuid: UUID, actionContent: String, callback: Function1<ConversationEntry, Unit>?) =
            conversationRepositoryDao.sendEntryAck(conversationUuid, actionContent, callback)
}
