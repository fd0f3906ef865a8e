/*
 * Drives a BankID signing loading screen and reports signing progress through three flows built
 * from shared mutable state. The screen flow shows loading, success-animation, failure-animation
 * and terminal error states. The access-token state and the progress state combine to form the
 * pending and finished signing flows. Error handlers first set a failure animation and wait 1.4
 * seconds before setting the final dialog or terminal screen, so callers see the two states in
 * that order.
 */
package com.zendeno.bankid.signing.mvp

import android.content.Context
import app.analytics.BankIdAnalytics
import app.analytics.ErrorCode
import app.core.SupportedCountry
import result.ApiResult
import app.loadingscreen.LoadingScreenDependencies
import app.resources2.StringIds
import account.EncryptedPreferencesRepository
import app.settings3.SettingsStore
import app.tracking.state.TrackingCommonRepository
import bankid.BankIdSigningRepository
import buttons.createChangeLaterState
import buttons.createChangeLocationState
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.api.data.toDialogState
import com.zendeno.bankid.signing.repository.BankIdSigningCredentialsError
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.loadingscreen.cancelButton
import com.zendeno.common.loadingscreen.closeButton
import com.zendeno.common.loadingscreen.noConnectionState
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.iam.IamTokenManager
import java.util.Locale
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * Implements the view by writing into state flows rather than touching widgets, so the UI only
 * observes the exposed flows.
 */
@Suppress("TooManyFunctions")
public class BankIdSigningPresenter(
    private val context: Context,
    private val bankIdSigningRepository: BankIdSigningRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val commonPreferences: SettingsStore,
    private val iamRepository: IamTokenManager,
) : BankIdSigningView, LoadingScreenDependencies {

    /**
     * Starts as null so nothing is shown on screen until a handler or showDialog sets the first
     * state.
     */
    private val screenState = MutableStateFlow<LoadingScreenViewModel?>(null)

    /**
     * Starts as Success, so a token set by showMessage immediately yields RequiringCredentials
     * until finishSigning switches this to Failure.
     */
    private val progressState = MutableStateFlow<SigningOutcome>(SigningOutcome.Success)

    /**
     * Null means no token yet; showMessage is the only writer.
     */
    private val accessToken = MutableStateFlow<String?>(null)

    /**
     * Drops the initial null so collectors receive only real screen states.
     */
    override val stateFlow: Flow<LoadingScreenViewModel> = this.screenState.filterNotNull()

    /**
     * A StateFlow replays its current value, so a new collector first gets Cancelled while no
     * token is stored, and Succeeded once one is.
     */
    private val tokenStatus = accessToken.mapLatest { token ->
        if (token == null) {
            SigningState.Finished.Cancelled
        } else {
            SigningState.Finished.Succeeded
        }
    }

    /**
     * For example, with token "t" and the default Success this gives RequiringCredentials("t");
     * after finishSigning it gives Idle. With a null token it gives Polling whatever the progress
     * is.
     */
    override val signingFlow: Flow<SigningState.Pending> = combine(
        progressState, accessToken,
    ) { progress, token ->
        progress to token
    }.mapLatest { (progress, token) ->
        when {
            token == null -> SigningState.Pending.Polling
            progress is SigningOutcome.Success -> SigningState.Pending.RequiringCredentials(token)
            else -> SigningState.Pending.Idle
        }
    }

    override val statusFlow: Flow<SigningState.Finished> = tokenStatus

    override suspend fun submitSigningText(signingText: String): ApiResult<BankIdSigningCredentials> {
        return try {
            // Requires showMessage to have stored a token first; the non-null assertion throws
            // otherwise.
            bankIdSigningRepository.fetchSigningCredentials(signingText, accessToken.value!!)
        } catch (e: TimeoutCancellationException) {
            // Only timeouts become NetworkError; any other exception propagates to the caller.
            ApiResult.Failure(BankIdSigningCredentialsError.NetworkError)
        }
    }

    override suspend fun handleSigningError(error: BankIdError, onRetry: () -> Unit, onDismiss: () -> Unit) {
        screenState.value = LoadingScreenViewModel.AnimateFailure()

        // Let the animation play before showing the next state.
        delay(1_400)

        // Replaces the failure animation with a dialog whose buttons call back into the caller's
        // retry and dismiss handlers.
        screenState.value = error.toDialogState(context, onRetry, onDismiss)
    }

    override suspend fun handleCredentialsError(
        error: BankIdSigningCredentialsError,
        onRetry: () -> Unit,
        onDismiss: () -> Unit,
        onChangeLocation: () -> Unit,
        extras: BankIdSigningExtras,
    ) {
        screenState.value = LoadingScreenViewModel.AnimateFailure()

        // Let the animation play before showing the next state.
        delay(1_400)

        // Every branch logs analytics only for StepUp extras, each with its own ErrorCode, and
        // then sets a terminal or no-connection screen.
        when (error) {
            BankIdSigningCredentialsError.NetworkError -> {
                if (extras is BankIdSigningExtras.StepUp) {
                    BankIdAnalytics.logIdentifyFailure(ErrorCode.NoConnection, extras)
                }
                // Only this branch offers a retry; the terminal screens below offer only close,
                // change-location or change-later buttons.
                screenState.value = context.noConnectionState(onRetry, onDismiss)
            }

            is BankIdSigningCredentialsError.BackendError,
            BankIdSigningCredentialsError.Generic,
            -> {
                if (extras is BankIdSigningExtras.StepUp) {
                    BankIdAnalytics.logIdentifyFailure(ErrorCode.BankIdError, extras)
                }
                screenState.value = LoadingScreenViewModel.Terminal.create(
                    image = DrawableIds.ic_large_id_off,
                    title = context.getString(StringIds.swip_box_identify_info_not_match_title),
                    text = context.getString(StringIds.swip_box_identify_generic_desc),
                    buttons = listOf(
                        context.closeButton(onDismiss),
                    ),
                )
            }

            is BankIdSigningCredentialsError.NameNotMatchError -> {
                if (extras is BankIdSigningExtras.StepUp) {
                    BankIdAnalytics.logIdentifyFailure(ErrorCode.NameNotMatch, extras)
                }
                screenState.value = LoadingScreenViewModel.Terminal.create(
                    image = DrawableIds.ic_large_id_off,
                    title = context.getString(StringIds.swip_box_identify_info_not_match_title),
                    text = if (error.bankIdName != null) {
                        // The name reported by BankID is inserted into the message; when it is
                        // null, a variant without a name is used.
                        context.getString(StringIds.swip_box_identify_info_not_match_desc, error.bankIdName)
                    } else {
                        context.getString(StringIds.swip_box_identify_info_not_match_unknown_name_desc)
                    },
                    buttons = listOf(
                        context.createChangeLocationState(onChangeLocation),
                        context.createChangeLaterState(onDismiss),
                    ),
                )
            }

            is BankIdSigningCredentialsError.AgeCheckError -> {
                if (extras is BankIdSigningExtras.StepUp) {
                    BankIdAnalytics.logIdentifyFailure(ErrorCode.AgeCheckError, extras)
                }
                // Suspends to look up the item name by id before building the screen, so the
                // age-limit text can name the item; minimumAge goes into the title as text.
                val itemName = trackingCommonRepository.fetchItemName(error.itemId)
                screenState.value = LoadingScreenViewModel.Terminal.create(
                    image = DrawableIds.ic_large_id_off,
                    title = context.getString(StringIds.jalleVan_ageLimit_label, error.minimumAge.toString()),
                    text = context.getString(StringIds.jalleVan_ageLimit_text, itemName),
                    buttons = listOf(
                        context.closeButton(onDismiss),
                    ),
                )
            }
        }
    }

    /**
     * Setting the token moves signingFlow out of Polling and statusFlow to Succeeded.
     */
    override fun showMessage(accessToken: String) {
        this.accessToken.value = accessToken
    }

    /**
     * The cancel button hands control back to the caller through onCancelClicked.
     */
    override fun showDialog(onCancelClicked: () -> Unit) {
        screenState.value = LoadingScreenViewModel.Loading(
            title = context.getString(StringIds.loading_screen_loading_title),
            text = null,
            buttons = context.cancelButton(onCancelClicked),
        )
    }

    override fun dismissDialog() {
        progressState.value = SigningOutcome.Success
    }

    override fun finishSigning() {
        progressState.value = SigningOutcome.Failure
    }

    /**
     * Refreshes the token and stores fresh user info first, so the preference flow can produce a
     * display name. It then suspends until the first non-null name arrives and capitalises only
     * its first letter, e.g. "ABC DEF" becomes "Abc def".
     */
    private suspend fun fetchDisplayName(): String {
        iamRepository.runExclusive(tryToRefresh = true)
        iamRepository.fetchAndPersistUserInfo()
        return encryptedPreferencesRepository
            .observeAccountPreferences()
            .map { it.displayName() }
            .filterNotNull()
            .first()
            .lowercase(Locale.getDefault())
            .replaceFirstChar { word -> word.titlecase() }
    }

    /**
     * Sets the success screen, then suspends for the animation, so callers should continue only
     * after this returns.
     */
    override suspend fun loadSigningExtras(extras: BankIdSigningExtras) {
        if (extras is BankIdSigningExtras.StepUp) {
            BankIdAnalytics.logIdentify(extras)
        }
        // Only LevelUp extras get a personalised title; this needs the display-name lookup, which
        // can suspend until a name is available.
        screenState.value = if (extras is BankIdSigningExtras.LevelUp) {
            val displayName = fetchDisplayName()

            val title = context.getString(StringIds.profile_profileVerified_label, displayName)
            val text = context.getString(
                if (commonPreferences.userProfile == SupportedCountry.Denmark) {
                    StringIds.profile_profileVerified_text
                } else {
                    StringIds.profile_profileVerified_text
                },
            )

            LoadingScreenViewModel.AnimateSuccess(
                title = title,
                text = LoadingScreenViewModel.Text.Plain(text),
            )
        } else {
            // Other extras show the success animation without title or text.
            LoadingScreenViewModel.AnimateSuccess()
        }

        // Let the animation play before returning.
        delay(1_400)
    }
}
