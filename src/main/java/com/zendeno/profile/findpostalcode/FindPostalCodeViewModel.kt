/*
 * Runs postal code searches and publishes their progress as view state for the find-postal-code
 * screen. submitSearch moves the internal state through Loading to NoResult, Error or Result, and
 * postalCodesFlow exposes that state read-only. findPostalCodeViewState pairs the search state
 * with the redesign flag, which is re-read each time the preferences flow emits. Network failures
 * become a no-network message, and other failures become a generic one.
 */
package com.zendeno.profile.findpostalcode

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.network.postalcode.PostalCodeRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class FindPostalCodeViewModel @Inject constructor(
    private val postalCodeRepository: PostalCodeRepository,
    @ApplicationContext private val context: Context,
    preferencesRepository: PreferencesRepository,
    private val preferences: CommonPreferences
) : ViewModel() {

    private val postalCodesState = MutableStateFlow<PostalCodesViewState>(PostalCodesViewState.Idle)
    val postalCodesFlow: StateFlow<PostalCodesViewState> = postalCodesState

    /**
     * Sharing starts with the first subscriber and keeps running afterwards. The redesign flag is
     * read from preferences, not from the value the preferences flow emits.
     */
    val findPostalCodeViewState: StateFlow<FindPostalCodeViewState> = postalCodesFlow.combine(preferencesRepository.preferencesFlow) { postalCodeState, _ ->
        FindPostalCodeViewState(postalCodeState, redesignV2Enabled = preferences.appRedesignEnabled)
    }.stateIn(viewModelScope, SharingStarted.Lazily, FindPostalCodeViewState(redesignV2Enabled = preferences.appRedesignEnabled))

    fun submitSearch(searchText: String) {
        // Queries shorter than two characters, including empty ones, skip both the request and the
        // analytics event and show no results.
        if (searchText.length < 2) {
            postalCodesState.value = PostalCodesViewState.NoResult
            return
        }

        ZendeNoAnalytics.log(AnalyticsEvent.PostalCodeSearch)
        postalCodesState.value = PostalCodesViewState.Loading

        viewModelScope.launch {
            when (val result = postalCodeRepository.getPostalCodes(searchText)) {
                is Either.Error -> {
                    val friendlyMessage = if (result.value.isNetworkError) {
                        context.getString(R.string.general_noNetwork_text)
                    } else {
                        context.getString(R.string.error_message_generic)
                    }
                    postalCodesState.value = PostalCodesViewState.Error(friendlyMessage)
                }
                is Either.Success -> {
                    val postalCodesResponse = result.value
                    val postCodes = mutableListOf<FindPostalCodeData>()
                    // Postal code entries are added before address entries. A null response yields
                    // an empty list and therefore NoResult.
                    postalCodesResponse?.postalCodes.orEmpty().map { postCodes.add(it.toPostalCodeData(context)) }
                    postalCodesResponse?.addresses.orEmpty().map { postCodes.add(it.toPostalCodeData()) }
                    ZendeNoAnalytics.log(AnalyticsEvent.PostalCodeResult) {
                        param("result_count", postCodes.count().toString())
                    }
                    // The second argument is true once the combined list has 20 or more entries.
                    // For example, 15 postal codes plus 5 addresses gives 20, so it is true.
                    postalCodesState.value = if (postCodes.isEmpty()) PostalCodesViewState.NoResult else PostalCodesViewState.Result(postCodes, postCodes.size >= 20)
                }
            }
        }
    }
}
