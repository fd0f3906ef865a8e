/*
 * Fetches conversations from the REST service page by page and saves them through
 * ConversationRepository, acting as the Paging library's RemoteMediator. Paging calls initialize
 * once, then load for each boundary. load turns the load type into an end timestamp and a page
 * size. getNextPage fetches with those values, saves any results and returns a MediatorResult that
 * tells Paging whether more pages remain.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.network.internal.api.rest.RestService
import java.util.logging.Level
import java.util.logging.Logger

@OptIn(ExperimentalPagingApi::class)
class ConversationRemoteMediator(
    private val conversationRepository: ConversationRepository,
    private val restService: RestService,
) : RemoteMediator<Int, DatabaseConversationWithRelated>() {

    private val logger = Logger.getLogger(TAG)

    /**
     * Requesting an initial refresh makes Paging call load with REFRESH before anything else.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, DatabaseConversationWithRelated>): MediatorResult {
        val pageCount = state.pages.size
        logger.log(Level.INFO, "Load type: $loadType" + " Pages loaded: $pageCount")
        // Picks the cursor item: none on refresh, so the newest conversations come back, and the
        // last item already loaded on append.
        val lastItem = when (loadType) {
            LoadType.REFRESH -> {
                null
            }
            LoadType.PREPEND -> {
                // Only older conversations are ever fetched, so prepending ends at once without
                // any request.
                return MediatorResult.Success(endOfPaginationReached = true)
            }
            LoadType.APPEND -> {
                state.lastItemOrNull()
            }
        }
        // Query conversations created strictly before the last loaded one
        val minTimestamp = lastItem?.conversation?.createdAt?.let { if (it > 0L) it - 1L else 0L }

        // Refresh asks for initialLoadSize items and append asks for pageSize.
        return when (loadType) {
            LoadType.REFRESH -> {
                getNextPage(endTimestamp = minTimestamp, limit = state.config.initialLoadSize)
            }
            else -> getNextPage(endTimestamp = minTimestamp, limit = state.config.pageSize)
        }
    }

    /**
     * A null endTimestamp sends no bound with the request; any other value acts as the upper limit
     * on creation time.
     */
    private suspend fun getNextPage(endTimestamp: Long?, limit: Int): MediatorResult {
        return try {
            logger.log(Level.INFO, "Querying conversations - | timestamp: $endTimestamp")
            when (val response = restService.getConversation(limit = limit, endTimestamp = endTimestamp)) {
                is Result.Success -> {
                    val pageCount = response.data.size
                    val startDate = response.data.first().createdAt
                    val endDate = response.data.last().createdAt
                    logger.log(Level.INFO, "Query Success response: convos found - $pageCount | start: $startDate | end: $endDate")

                    conversationRepository.save(response.data)
                    // A successful page always keeps pagination open; only an Empty response ends
                    // it.
                    MediatorResult.Success(endOfPaginationReached = false)
                }
                Result.Empty -> {
                    logger.log(Level.INFO, "Query Empty response")
                    MediatorResult.Success(endOfPaginationReached = true)
                }
                is Result.Error -> {
                    logger.log(Level.WARNING, "Query Error response: ${response.exception.message}")
                    MediatorResult.Error(response.exception)
                }
                else -> {
                    val error = MediatorResult.Error(Exception("Query unknown response"))
                    logger.log(Level.WARNING, error.throwable.message)
                    error
                }
            }
        } catch (e: Exception) {
            logger.log(Level.WARNING, "MediatorError: ${e.message}")
            val exception = MediatorResult.Error(e)
            exception
        }
    }

    companion object {
        /**
         * Used as the logger's name.
         */
        val TAG: String = ConversationRemoteMediator::class.java.name
    }
}
