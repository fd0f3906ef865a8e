/*
 * Runs a postal code search and publishes its progress as one state flow. search() checks the text
 * length, logs analytics and sets Loading. It then asks the repository on the view model scope and
 * turns the reply into Empty, Result or Error. uiState wraps the current search state in SysaLor
 * and rebuilds it whenever the search state or the preferences state emits.
 */
package app.postalcode

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.dispatch.ApiResult
import app.preferences.PreferencesRepository
import app.resources2.StringIds
import com.zendeno.common.either.isNetworkError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import postalcode.PostalCodeRepository

class PostalCodeSearchViewModel(
    private val postalCodeRepository: PostalCodeRepository,
    private val context: Context,
    preferencesRepository: PreferencesRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow<PostalCodeSearchState>(PostalCodeSearchState.Idle)
    private val state: StateFlow<PostalCodeSearchState> = mutableState

    /**
     * The preference value is ignored, but each preference emission still rebuilds the wrapper;
     * Eagerly starts collecting at once and starts from SysaLor().
     */
    val uiState: StateFlow<SysaLor> =
        combine(state, preferencesRepository.state) { s, _ -> SysaLor(s) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, SysaLor())

    fun search(searchText: String) {
        // One character or none gives Empty straight away, with no repository call and no
        // analytics, for example "a".
        if (searchText.length < 2) {
            mutableState.value = PostalCodeSearchState.Empty
            return
        }
        AnalyticsTracker.logEvent(AnalyticsEvent.PostalCodeSearch)
        mutableState.value = PostalCodeSearchState.Loading
        viewModelScope.launch {
            when (val result = postalCodeRepository.searchAddress(searchText)) {
                is ApiResult.Failure -> {
                    val error = result.error
                    // A network failure shows the no-network text; any other failure shows the
                    // generic error text.
                    val message = if (error.isNetworkError()) {
                        context.getString(StringIds.general_noNetwork_text)
                    } else {
                        context.getString(StringIds.error_message_generic)
                    }
                    mutableState.value = PostalCodeSearchState.Error(message)
                }
                is ApiResult.Success -> {
                    val response = result.value
                    val postalCodes = response.postalCodes.orEmpty()
                        .map { it.toLocalizedDisplayModel(context) }
                    val addresses = response.addresses.orEmpty()
                        .map { it.toDisplayModel() }
                    // Postal codes are listed before addresses; a missing list counts as empty.
                    val displayModels = postalCodes + addresses
                    AnalyticsTracker.log(AnalyticsEvent.PostalCodeResult) {
                        putString("result_count", displayModels.size.toString())
                    }
                    // The limit flag is set at 20 or more combined entries, for example 12 postal
                    // codes plus 8 addresses gives true, and 19 in total gives false.
                    mutableState.value =
                        if (displayModels.isEmpty()) PostalCodeSearchState.Empty
                        else PostalCodeSearchState.Result(
                            displayModels,
                            limitReached = displayModels.size >= 20,
                        )
                }
            }
        }
    }
}
