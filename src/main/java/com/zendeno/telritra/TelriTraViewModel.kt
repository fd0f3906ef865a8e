package com.zendeno.telritra

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.iam.IamRepository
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
import org.threeten.bp.Instant

/**
 * State of the TelriTra level-up that TelriTraChromeCustomTabActivity runs (written from what the
 * activity calls): it asks the IAM service for the TelriTra sign-in address, which the activity
 * opens in a custom tab, and takes the redirect that comes back. The code in the redirect is exchanged
 * (IamApiService.telriTraCodeExchange, with the signed-in user's access token as the assertion) for a
 * levelled-up access token, which is stored before the user info is fetched again; the check mark then
 * ends the screen. A redirect without a code, a missing session or a failed exchange ends in an error.
 */
@HiltViewModel
class TelriTraViewModel @Inject internal constructor(
    savedStateHandle: SavedStateHandle,
    private val iamApiService: IamApiService,
    private val iamRepository: IamRepository,
    private val encryptedPreferences: EncryptedPreferencesRepository,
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
        val code = uri?.getQueryParameter("code") ?: return showError(loadingScreenGenericError())
        // The exchange names the redirect address the code was issued for: the redirect without
        // its query.
        val redirectUri = uri.buildUpon().clearQuery().build().toString()
        viewStateFlow.update { ViewState() }
        viewModelScope.launch {
            val assertion = iamRepository.getRefreshedIamTokenWithTimeout()?.accessToken
                ?: return@launch showError(loadingScreenGenericError())
            when (val result = iamApiService.telriTraCodeExchange(code, redirectUri, assertion)) {
                is Either.Success -> {
                    val token = result.value ?: return@launch showError(loadingScreenGenericError())
                    encryptedPreferences.updateAccountPreferences {
                        it.copy(
                            accessToken = token.accessToken,
                            accessTokenExpiry = Instant.now().plusSeconds(token.expiresIn),
                        )
                    }
                    iamRepository.fetchAndPersistUserInfo()
                    viewStateFlow.update {
                        ViewState(
                            loadingScreenViewState = LoadingScreenViewState(
                                screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Check),
                            ),
                        )
                    }
                }
                is Either.Error -> showError(
                    if (result.value.isNetworkError) loadingScreenNetworkError() else loadingScreenGenericError()
                )
            }
        }
    }

    fun showNoBrowserError() {
        showError(loadingScreenGenericError())
    }

    private fun showError(loadingScreenViewState: LoadingScreenViewState) {
        viewStateFlow.update { ViewState(uri = null, loadingScreenViewState = loadingScreenViewState) }
    }
}
