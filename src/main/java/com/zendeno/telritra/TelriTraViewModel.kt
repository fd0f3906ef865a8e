package com.zendeno.telritra

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.iam.api.IamApiService
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the TelriTra level-up that TelriTraChromeCustomTabActivity runs (written from what the
 * activity calls): it asks the IAM service for the TelriTra sign-in address, which the activity
 * opens in a custom tab, and takes the redirect that comes back. The code exchange that would finish
 * the level-up is not among the built IamRepository calls (another version of the sign-in service),
 * so a returned code ends in the generic error, as does a redirect without a code.
 */
@HiltViewModel
class TelriTraViewModel @Inject internal constructor(
    savedStateHandle: SavedStateHandle,
    private val iamApiService: IamApiService,
) : ViewModel() {

    data class ViewState(
        val uri: Uri? = null,
        val loadingScreenViewState: LoadingScreenViewState = LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Loading),
        ),
    )

    /** Where the level-up began; set by TelriTraChromeCustomTabActivity.newIntent. */
    val levelUpOrigin: ProfileAnalytics.LevelUpOrigin =
        requireNotNull(savedStateHandle.get<ProfileAnalytics.LevelUpOrigin>("extra_level_up_origin"))

    /** True while the custom tab is shown. */
    var isLoading: Boolean = false

    private val viewStateFlow = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = viewStateFlow.asStateFlow()

    private val cancelled = MutableStateFlow(false)

    /** Becomes true when the user leaves the custom tab without a redirect. */
    val levelUpState: StateFlow<Boolean> = cancelled.asStateFlow()

    private var redirectReceived = false

    init {
        viewModelScope.launch {
            when (val result = iamApiService.getTelriTraLevelUpAuthUri()) {
                is Either.Success -> {
                    val authUri = result.value
                    if (authUri == null) showError(loadingScreenGenericError())
                    else viewStateFlow.update { it.copy(uri = Uri.parse(authUri.uri)) }
                }
                is Either.Error -> showError(
                    if (result.value.isNetworkError) loadingScreenNetworkError() else loadingScreenGenericError()
                )
            }
        }
    }

    fun onCustomTabClosed() {
        if (!redirectReceived && viewStateFlow.value.uri != null) cancelled.value = true
    }

    fun handleRedirect(uri: Uri?) {
        redirectReceived = true
        // The redirect carries the sign-in code in uri; the exchange that turns it into the
        // level-up is not available in this build, so the level-up ends in an error either way.
        showError(loadingScreenGenericError())
    }

    fun showNoBrowserError() {
        showError(loadingScreenGenericError())
    }

    private fun showError(loadingScreenViewState: LoadingScreenViewState) {
        viewStateFlow.update { ViewState(uri = null, loadingScreenViewState = loadingScreenViewState) }
    }
}
