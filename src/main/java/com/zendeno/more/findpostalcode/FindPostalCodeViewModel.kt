/*
 * Runs a postal-code search for a query and publishes progress through a state flow that starts as
 * Idle. submitSearch filters out short queries, logs an analytics event, sets Loading, then calls
 * the repository in viewModelScope and turns the outcome into Error, Empty or Results. Earlier
 * searches are not cancelled, so when calls overlap, whichever coroutine finishes last sets the
 * final state.
 */
package com.zendeno.more.findpostalcode

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import either.Either
import either.isNetworkError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import postalcode.PostalCodeRepository
import resources.R

class FindPostalCodeViewModel(
    private val postalCodeRepository: PostalCodeRepository,
    private val context: Context,
) : ViewModel() {
    private val mutableState = MutableStateFlow<FindPostalCodeState>(FindPostalCodeState.Idle)
    val state: StateFlow<FindPostalCodeState> = mutableState

    fun submitSearch(searchText: String) {
        // Queries shorter than two characters are not sent to the repository
        if (searchText.length < 2) {
            // For example, "a" has length 1, so it gives Empty straight away and logs no analytics
            // event.
            mutableState.value = FindPostalCodeState.Empty
            return
        }

        AnalyticsTracker.logEvent(AnalyticsEvent.PostalCodeSearch)

        mutableState.value = FindPostalCodeState.Loading

        viewModelScope.launch {
            // The lambda joins the results into one list, with postal-code results before address
            // results; a null list in the response counts as empty.
            val result =
                postalCodeRepository.search(searchText).map { response ->
                    val resultsForPostalCodes = response.postalCodes
                        .orEmpty()
                        .map { postalCodeResult -> postalCodeSearchResult(postalCodeResult, context) }

                    val resultsForAddresses = response.addresses.orEmpty()
                        .map { searchResult -> addressSearchResult(searchResult) }

                    resultsForPostalCodes + resultsForAddresses
                }

            if (result is Either.Error) {
                val failure: ApiError = result.error
                // Network failures show the connectivity message, and every other ApiError shows
                // the generic error text.
                val errorMessage = if (failure.isNetworkError) {
                    context.getString(R.string.crouton_no_connectivity)
                } else {
                    context.getString(R.string.error_message_generic)
                }

                mutableState.value = FindPostalCodeState.Error(errorMessage)
                return@launch
            }

            // The Error branch has already returned at this point, and this cast relies on that.
            val list = (result as Either.Success<List<SearchResult>>).value

            AnalyticsTracker.log(AnalyticsEvent.PostalCodeResult) {
                param("result_count", list.size.toString())
            }

            // moreAvailable is true only at 20 or more results: 20 results gives true, 19 gives
            // false.
            mutableState.value = if (list.isEmpty()) {
                FindPostalCodeState.Empty
            } else {
                FindPostalCodeState.Results(
                    searchResults = list,
                    moreAvailable = list.size >= 20,
                )
            }
        }
    }
}
