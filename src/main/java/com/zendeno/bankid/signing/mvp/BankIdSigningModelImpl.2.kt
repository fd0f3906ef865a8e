/*
 * Drives the screens of a BankID identification flow. It keeps the BankID access token and a
 * credentials flag as state flows, and derives the level-up and step-up progress from them. It
 * also publishes the loading-screen model that the UI collects. Callers store the token, poll for
 * credentials with it, and then push a success or error screen, each of which holds its animation
 * for a fixed delay. Step-up extras also log identify analytics on both outcomes, and polling
 * requires setBankIdTokenResult to have been called first.
 */
package com.zendeno.bankid.signing.mvp

import android.content.Context
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.api.data.toDialogState as loadingScreenBankIdError
import com.zendeno.bankid.signing.analytics.BankIdIdentifyError
import com.zendeno.bankid.signing.analytics.StepUpAnalytics
import com.zendeno.bankid.signing.repository.BankIdSigningCredentialsError
import com.zendeno.bankid.signing.repository.BankIdSigningRepository
import com.zendeno.common.either.Either
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.common.loadingscreen.cancelButton as loadingScreenCancelButton
import com.zendeno.common.loadingscreen.closeButton as loadingScreenCloseButton
import com.zendeno.common.loadingscreen.noConnectionState as loadingScreenNetworkError
import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.common.views.R
import com.zendeno.common.translations.R as RC
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.iam.IamRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityScoped
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

@ActivityScoped
internal class BankIdSigningModelImpl @Inject constructor(
	@ApplicationContext private val context: Context,
	private val bankIdSigningRepository: BankIdSigningRepository,
	private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
	private val trackingCommonRepository: TrackingCommonRepository,
	private val commonPreferences: CommonPreferences,
	private val iamRepository: IamRepository
) : BankIdSigningModel, LoadingScreenViewModelProvider {

	/**
	 * Starts as null, so collectors of loadingScreenViewModelFlow receive nothing until
	 * startLoading or a result method sets a screen; every later assignment replaces the previous
	 * screen.
	 */
	private val loadingScreenStateFlow = MutableStateFlow<LoadingScreenViewModel?>(null)
	override val loadingScreenViewModelFlow: Flow<LoadingScreenViewModel> = loadingScreenStateFlow.filterNotNull()

	/**
	 * Pending until onCredentialsReceived runs; resetCredentialData returns it to Pending, which
	 * moves stepUpStateFlow back to RequiringCredentials while a token is held.
	 */
	private val credentialsReceivedStateFlow = MutableStateFlow<CredentialsState>(CredentialsState.Pending)

	private val bankIdAccessTokenStateFlow = MutableStateFlow<String?>(null)

	/**
	 * Any non-null token counts as Finished; the token's content is never inspected here.
	 */
	override val levelUpStateFlow: Flow<BankIdSigningState.LevelUp> = bankIdAccessTokenStateFlow.mapLatest { bankIdToken ->
		when (bankIdToken) {
			null -> BankIdSigningState.LevelUp.WaitingForBankIdToken
			else -> BankIdSigningState.LevelUp.Finished
		}
	}

	/**
	 * The token check comes first, so a missing token yields RequiringAccessToken whatever the
	 * credentials state is. For example, token "abc" with Pending credentials gives
	 * RequiringCredentials("abc"), and the same token with Received gives Finished.
	 */
	override val stepUpStateFlow: Flow<BankIdSigningState.StepUp> = combine(credentialsReceivedStateFlow, bankIdAccessTokenStateFlow) { credentialsReceived, bankIdToken -> credentialsReceived to bankIdToken }
		.mapLatest { (currentCredentialsState, bankIdToken) ->
			when {
				bankIdToken == null -> BankIdSigningState.StepUp.RequiringAccessToken
				currentCredentialsState is CredentialsState.Pending -> BankIdSigningState.StepUp.RequiringCredentials(bankIdToken)
				else -> BankIdSigningState.StepUp.Finished
			}
		}

	/**
	 * Forces a server refresh of the IAM token and persists user info before reading the
	 * preferences. The first() call then suspends until the stored account preferences carry a
	 * non-null first name. The name is lowercased with the default locale and its first character
	 * titlecased, so "ANNA" becomes "Anna".
	 */
	private suspend fun fetchCapitalizedFirstName(): String {
		// Fetch and update the local cache
		iamRepository.getRefreshedIamTokenWithTimeout(forceFetchFromServer = true)
		iamRepository.fetchAndPersistUserInfo()

		val firstName = encryptedPreferencesRepository.accountPreferencesFlow.map { accountPreferences: AccountPreferences -> accountPreferences.firstName }.filterNotNull().first()

		val lowercaseFirstName = firstName.lowercase(Locale.getDefault())
		return lowercaseFirstName.replaceFirstChar { char -> char.titlecase() }
	}

	override fun onCredentialsReceived() {
		credentialsReceivedStateFlow.value = CredentialsState.Received
	}

	override fun resetCredentialData() {
		credentialsReceivedStateFlow.value = CredentialsState.Pending
	}

	/**
	 * The failure animation is shown first, and the caller stays suspended for
	 * FAILURE_DELAY_MILLIS before the dialog for the BankID error replaces it.
	 */
	override suspend fun setBankIdErrorViewModel(bankIdError: BankIdError, onRetryClicked: () -> Unit, onCloseClicked: () -> Unit) {
		loadingScreenStateFlow.value = LoadingScreenViewModel.AnimateFailure()
		delay(FAILURE_DELAY_MILLIS)
		loadingScreenStateFlow.value = loadingScreenBankIdError(bankIdError, context, onRetryClicked, onCloseClicked)
	}

	override fun setBankIdTokenResult(accessToken: String) {
		bankIdAccessTokenStateFlow.value = accessToken
	}

	override suspend fun setErrorViewModel(
		error: BankIdSigningCredentialsError,
		onRetryClicked: () -> Unit,
		onCloseClicked: () -> Unit,
		onChangeLocationClicked: () -> Unit,
		bankIdSigningExtras: BankIdSigningExtras
	) {
		// Same animate-then-wait pattern as setBankIdErrorViewModel, so the terminal screen
		// appears only after the delay.
		loadingScreenStateFlow.value = LoadingScreenViewModel.AnimateFailure()
		delay(FAILURE_DELAY_MILLIS)

		// In every branch, analytics is logged only for step-up extras, with the error mapped to a
		// matching identify error status; level-up extras only change the screen.
		val newState = when (error) {
			// Network failures reuse the shared no-connection screen, which offers retry as well
			// as close.
			BankIdSigningCredentialsError.NetworkError -> {
				if (bankIdSigningExtras is BankIdSigningExtras.StepUp) {
					StepUpAnalytics.logIdentifyFail(errorStatus = BankIdIdentifyError.NoConnection, stepUpExtras = bankIdSigningExtras)
				}
				loadingScreenNetworkError(context, onRetryClicked, onCloseClicked)
			}

			is BankIdSigningCredentialsError.BackendError, BankIdSigningCredentialsError.Generic -> {
				if (bankIdSigningExtras is BankIdSigningExtras.StepUp) {
					StepUpAnalytics.logIdentifyFail(errorStatus = BankIdIdentifyError.BankIdError, stepUpExtras = bankIdSigningExtras)
				}
				LoadingScreenViewModel.Terminal.create(
					icon = R.drawable.ic_large_id_off,
					title = context.getString(RC.string.swip_box_identify_info_not_match_title),
					terminalText = context.getString(RC.string.swip_box_identify_generic_desc),
					buttons = listOf(loadingScreenCloseButton(context, onCloseClicked))
				)
			}

			is BankIdSigningCredentialsError.NameNotMatchError -> {
				if (bankIdSigningExtras is BankIdSigningExtras.StepUp) {
					StepUpAnalytics.logIdentifyFail(errorStatus = BankIdIdentifyError.NameNotMatch, stepUpExtras = bankIdSigningExtras)
				}
				// When the error carries no BankID name, the text falls back to the unknown-name
				// description. Otherwise the name is formatted into the mismatch text, and the
				// user can change location or postpone.
				LoadingScreenViewModel.Terminal.create(
					icon = R.drawable.ic_large_id_off,
					title = context.getString(RC.string.swip_box_identify_info_not_match_title),
					terminalText = error.bankIdName
						?.let { bankidName -> context.getString(RC.string.swip_box_identify_info_not_match_desc, bankidName) }
						?: context.getString(RC.string.swip_box_identify_info_not_match_unknown_name_desc),
					buttons = listOf(
						makeChangeLocationButton(context, onChangeLocationClicked),
						makeChangeLaterButton(context, onCloseClicked),
					)
				)
			}

			is BankIdSigningCredentialsError.AgeCheckError -> {
				if (bankIdSigningExtras is BankIdSigningExtras.StepUp) {
					StepUpAnalytics.logIdentifyFail(errorStatus = BankIdIdentifyError.AgeCheckError, stepUpExtras = bankIdSigningExtras as BankIdSigningExtras.StepUp)
				}
				// The consignor name for the item in the error fills the age-limit text, while the
				// minimum age goes into the title.
				val customerName = trackingCommonRepository.getConsignorName(error.itemId)
				LoadingScreenViewModel.Terminal.create(
					icon = R.drawable.ic_large_id_off,
					title = context.getString(RC.string.jalleVan_ageLimit_label, error.minimumAge.toString()),
					terminalText = context.getString(RC.string.jalleVan_ageLimit_text, customerName),
					buttons = listOf(loadingScreenCloseButton(context, onCloseClicked))
				)
			}
		}
		loadingScreenStateFlow.value = newState
	}

	/**
	 * Logs success for step-up extras, sets the success screen, and then holds the caller for
	 * SUCCESS_DELAY_MILLIS so the animation plays before the flow moves on.
	 */
	override suspend fun setSuccessViewModel(bankIdSigningExtras: BankIdSigningExtras) {
		if (bankIdSigningExtras is BankIdSigningExtras.StepUp) {
			StepUpAnalytics.logIdentifySuccess(bankIdSigningExtras as BankIdSigningExtras.StepUp)
		}
		loadingScreenStateFlow.value = when (bankIdSigningExtras) {
			is BankIdSigningExtras.LevelUp -> {
				// For level-up, the screen update waits on the IAM refresh and name lookup, so a
				// slow network delays the success animation.
				val capitalizedFirstName = fetchCapitalizedFirstName()
				LoadingScreenViewModel.AnimateSuccess(
					title = context.getString(RC.string.profile_profileVerified_label, capitalizedFirstName),
					terminalSubtitle = LoadingScreenViewModel.Text.Plain(
						text =
						when (commonPreferences.country) {
							ZendeNoCountry.Denmark -> context.getString(RC.string.profile_profileVerified_text)
							else -> context.getString(RC.string.profile_profileVerified_text)
						}
					)
				)
			}
			else -> LoadingScreenViewModel.AnimateSuccess()
		}
		delay(SUCCESS_DELAY_MILLIS)
	}

	/**
	 * Replaces any current screen with the loading state, which has no subtitle and a cancel
	 * button wired to onCancelClicked.
	 */
	override fun startLoading(onCancelClicked: () -> Unit) {
		loadingScreenStateFlow.value = LoadingScreenViewModel.Loading(
			context.getString(RC.string.loading_screen_loading_title),
			null,
			loadingScreenCancelButton(context, onCancelClicked),
		)
	}

	/**
	 * Requires a stored access token, since the !! throws if setBankIdTokenResult has not run.
	 * Only a timeout is turned into NetworkError; the repository's own Either result is returned
	 * as is.
	 */
	override suspend fun startPollingForCredentials(itemId: String): Either<BankIdSigningCredentialsError, Unit> {
		return try {
			val accessToken = bankIdAccessTokenStateFlow.value!!
			bankIdSigningRepository.getAndPersistStepUpCredentials(ItemId(itemId), accessToken)
		} catch (e: TimeoutCancellationException) {
			Either.Error(BankIdSigningCredentialsError.NetworkError)
		}
	}

	/**
	 * Both animation holds are 1.4 seconds, so success and failure screens stay visible for the
	 * same time before the next step.
	 */
	companion object {
		private const val SUCCESS_DELAY_MILLIS = 1_400L
		private const val FAILURE_DELAY_MILLIS = 1_400L
	}
}
