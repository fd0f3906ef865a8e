/*
 * Builds the manage-account screen state and handles its actions. Ten flows are combined into one
 * ManageAccountViewState: agreement status, account preferences, the delegate list, the current
 * dialog, three one-shot flags or errors, the animation wait flag, level-up state and preferences.
 * Click handlers put a ManageAccountDialogType in the dialog flow. The callbacks it carries launch
 * repository calls in viewModelScope and write results back to the private MutableStateFlows,
 * which rebuilds the state. The screen must clear each error or one-shot flag through its setter
 * after showing it, or it stays in every later state.
 */
package com.zendeno.profile.manageaccount

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.api.GlobalApiState
import com.zendeno.common.analytics.LevelUpAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.data.LevelUpState
import com.zendeno.iam.IamRepository
import com.zendeno.iam.LevelDownError
import com.zendeno.jsoncache.remoteconfig.ProfileCache
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.LevelUpRepository
import com.zendeno.profile.nordelor.nordeLorError.data.ErrorState
import com.zendeno.profile.manageaccount.DelegateList.ProfileDelegate
import com.zendeno.profile.manageaccount.util.UriCreator
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.profile.dorvelix.repository.StatusType
import com.zendeno.profile.registerdelegate.repository.DeleteDelegateError
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@Suppress("ForbiddenComment")
@HiltViewModel
internal class ManageAccountViewModel @Inject constructor(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val dorvelixRepository: DorvelixRepository,
    private val globalApiState: GlobalApiState,
    private val profileCache: ProfileCache,
    private val iamRepository: IamRepository,
    private val iamDelegateRepository: IamDelegateRepository,
    private val uriCreator: UriCreator,
    private val delegateListModel: ManageAccountDelegateListModelImpl,
    levelUpRepository: LevelUpRepository,
    private val preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
) : ViewModel() {

    /**
     * Is true only when agreements emits Either.Success with a non-null agreement whose status is
     * Signed; an error or a null value gives false. The combine below starts eagerly and collects
     * this flow, so its upstream starts as soon as the view model is created, despite Lazily.
     */
    private val isAgreementSigned = dorvelixRepository
        .agreements()
        .map {
            if (it is Either.Success) {
                it.value?.agreement?.status == StatusType.Signed
            } else {
                false
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Set by setWaitForAnimation and reset to false when forceRefreshTokenAndFetchNewUserInfo
     * succeeds; feeds waitForResultAnimation.
     */
    private val waitForAnimation = MutableStateFlow(false)
    /**
     * Holds the dialog currently shown, with None meaning no dialog. Each handler replaces it,
     * which drops the callbacks of the previous dialog.
     */
    private val confirmationDialog = MutableStateFlow<ManageAccountDialogType>(ManageAccountDialogType.None)
    /**
     * Becomes true after a successful levelDown; the screen resets it with
     * setIdentificationRemovedViewHasOpened so the navigation fires once.
     */
    private val identificationRemoved = MutableStateFlow(false)
    /**
     * Null means there is no error to show; set by onRemoveIdentification and cleared by
     * setErrorMessageHasShown.
     */
    private val errorState = MutableStateFlow<ErrorState?>(null)
    /**
     * Holds the error of the last failed delegate deletion until
     * setDeleteDelegateErrorMessageAcknowledged clears it.
     */
    private val deleteDelegateError = MutableStateFlow<DeleteDelegateError?>(null)

    /**
     * When non-null, the delegate with this id is left out of both the emails and phoneNumbers
     * lists of the state.
     */
    private var excludedDelegateId: DelegateId? = null

    /**
     * Eager sharing keeps the delegate list collected from creation; it starts as an empty list,
     * so the first states show no emails or phones.
     */
    private val delegates = delegateListModel.delegateFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Combine with this many flows only offers the array overload, so each value is cast by its
     * index. The order of the flows listed here must match indices 0 to 9 below, or the casts
     * throw ClassCastException.
     */
    private val viewState: StateFlow<ManageAccountViewState> = combine(
        isAgreementSigned,
        encryptedPreferencesRepository.accountPreferencesFlow,
        delegates,
        confirmationDialog,
        identificationRemoved,
        errorState,
        deleteDelegateError,
        waitForAnimation,
        levelUpRepository.levelUpStateFlow,
        preferencesRepository.preferencesFlow,
    ) { array ->
        val isAgreementSigned = array[0] as Boolean
        val currentPreferences = array[1] as AccountPreferences
        val delegateList = array[2] as List<ProfileDelegate>
        val confirmationDialogState = array[3] as ManageAccountDialogType
        val isIdentificationRemoved = array[4] as Boolean
        val errorStateInternal = array[5] as ErrorState?
        val deleteDelegateErrorState = array[6] as DeleteDelegateError?
        val waitForIdentifyAnimation = array[7] as Boolean
        val levelUpState = array[8] as LevelUpState?
        val preferences = array[9] as Preferences

        // For example, isLevelledUp true with waitForIdentifyAnimation false gives false.
        // waitForIdentifyAnimation true gives true whatever the level-up state, and a null
        // levelUpState falls back to waitForIdentifyAnimation.
        val waitForResultAnimation = levelUpState?.let { levelUp ->
            if (levelUp.isLevelledUp && !waitForIdentifyAnimation) {
                false
            } else {
                waitForIdentifyAnimation
            }
        } ?: waitForIdentifyAnimation


        // The link-out URLs are read from profileCache, so the state is built only when the cache
        // is populated. Otherwise error() throws IllegalStateException inside the collector that
        // stateIn launched in viewModelScope.
        if (profileCache.isPopulated()) {
            val profileToken = currentPreferences.accessToken
            // The first delegate that is both primary and an email wins. Without one, the stored
            // user email is used, then an empty string.
            val primaryEmailDelegate: ProfileDelegate? = delegateList.firstOrNull {
                it.isPrimary && it.delegateType == ProfileDelegate.DelegateType.Email
            }
            val primaryMailAddress: String =
                primaryEmailDelegate?.delegateName?.id ?: (encryptedPreferencesRepository.userEmail() ?: "")
            // Emails and phone numbers keep the order of the delegate list, and both include the
            // primary delegate.
            val emails = delegateList.filter {
                it.delegateType == ProfileDelegate.DelegateType.Email && (excludedDelegateId == null || it.delegateId != excludedDelegateId)
            }
            val phoneNumbers = delegateList.filter {
                it.delegateType == ProfileDelegate.DelegateType.PhoneNumber && (excludedDelegateId == null || it.delegateId != excludedDelegateId)
            }
            // This is read each time the transform runs and is not a flow, so a change to it alone
            // produces no new state.
            val redesignV2Enabled = commonPreferences.appRedesignEnabled
            ManageAccountViewState(
                waitForResultAnimation = waitForResultAnimation,
                hasDorvelix = isAgreementSigned,
                firstName = currentPreferences.firstName?.toLowerCase(Locale.current)
                    ?.replaceFirstChar(Char::titlecaseChar).orEmpty(),
                familyName = currentPreferences.familyName?.toLowerCase(Locale.current)?.capitalizeWords().orEmpty(),
                primaryEmail = primaryMailAddress,
                address = currentPreferences.userAddress?.toDisplayAddress() ?: DisplayAddress(),
                residenceType = currentPreferences.residenceType,
                editPrimaryContactUrl = uriCreator.createLinkOutUrl(
                    token = profileToken,
                    prodUrl = profileCache.editAccountProdUrl,
                    atUrl = profileCache.editAccountAtUrl,
                    globalApiState = globalApiState,
                ),
                deleteAccountUrl = uriCreator.createLinkOutUrl(
                    token = profileToken,
                    prodUrl = profileCache.deleteAccountProdUrl,
                    atUrl = profileCache.deleteAccountAtUrl,
                    globalApiState = globalApiState,
                ),
                dialogType = confirmationDialogState,
                goToIdentificationRemovedView = isIdentificationRemoved,
                errorState = errorStateInternal,
                emails = emails,
                phoneNumbers = phoneNumbers,
                deleteDelegateErrorState = deleteDelegateErrorState,
                levelUpState = levelUpState,
                redesignV2Enabled = redesignV2Enabled,
            )
        } else {
            error("Profile Cache is null, should not happen")
        }
    }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ManageAccountViewState(
                redesignV2Enabled = commonPreferences.appRedesignEnabled
            ),
        )

    /**
     * Read-only view of the state; all writes go through the private flows and the public setters.
     */
    val viewStateFlow: StateFlow<ManageAccountViewState>
        get() = viewState

    /**
     * Returns at once because the work is launched, so callers never wait for the deletion. A
     * delegate id containing "subscription" is routed to deleteSubscription by name, with no error
     * state or analytics. Any other delegate is deleted by name. A failure is logged and published
     * through deleteDelegateError, and a success logs a removal event.
     */
    private fun deleteDelegate(
        delegateId: DelegateId,
        delegateName: DelegateName,
        delegateType: ProfileDelegate.DelegateType,
    ) {
        viewModelScope.launch {
            if (delegateId.id.contains("subscription")) {
                delegateListModel.deleteSubscription(delegateName.id)
            } else {
                when (val it = delegateListModel.deleteDelegate(delegateName)) {
                    is Either.Error -> {
                        it.value.log("Failed to delete delegate")
                        deleteDelegateError.value = it.value
                    }

                    is Either.Success -> {
                        // This exhaustive when maps the two delegate types to analytics types; a
                        // new DelegateType needs a branch here.
                        val analyticsDelegateType = when (delegateType) {
                            ProfileDelegate.DelegateType.Email -> ProfileAnalytics.DelegateType.Email
                            ProfileDelegate.DelegateType.PhoneNumber -> ProfileAnalytics.DelegateType.Phone
                        }
                        ProfileAnalytics.logRemoveDelegate(delegateType = analyticsDelegateType)
                    }
                }
            }
        }
    }

    /**
     * The delete is launched only after unsetPrimaryPhoneOfUser returns, so the phone is no longer
     * primary when its deletion starts.
     */
    private fun unsetPrimaryPhoneAndDelete(delegate: ProfileDelegate) {
        viewModelScope.launch {
            iamDelegateRepository.unsetPrimaryPhoneOfUser()
            deleteDelegate(
                delegateId = delegate.delegateId,
                delegateName = delegate.delegateName,
                delegateType = delegate.delegateType
            )
        }
    }

    /**
     * With more than one phone, a dialog offers the other phones as the new primary. Example:
     * phones [A primary, B] with A deleted lists only [B]. With one phone, it is unset and deleted
     * right away, and the dialog closes.
     */
    private fun handlePrimaryPhoneDeletion(
        phoneNumbers: List<ProfileDelegate>,
        delegate: ProfileDelegate,
        showLoadingView: () -> Unit,
        showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation: () -> Unit,
    ) {
        if (phoneNumbers.size > 1) {
            setConfirmationDialog(
                type = ManageAccountDialogType.SelectNewPrimaryPhone(
                    type = SelectNewPrimaryType.Choose,
                    numbersToSelect = phoneNumbers.minus(delegate),
                    onSwapPrimaryNumber = { newPrimaryPhone ->
                        if (delegate != newPrimaryPhone) {
                            // The old primary is unset first, and the new primary is set only
                            // after that request returns; the deletion runs in its own coroutine.
                            viewModelScope.launch {
                                iamDelegateRepository.unsetPrimaryPhoneOfUser()
                                deleteDelegate(
                                    delegateId = delegate.delegateId,
                                    delegateName = delegate.delegateName,
                                    delegateType = delegate.delegateType
                                )
                                setPhoneAsPrimary(newPrimaryPhone)
                            }
                            // The loading view is shown as soon as the work is launched, without
                            // waiting for any request.
                            showLoadingView()
                        }
                    },
                    onRegisterNewPrimary = {
                        setConfirmationDialog(ManageAccountDialogType.None)
                        showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation()
                    },
                )
            )
        } else {
            // Both calls return at once: the unset and delete run in a launched coroutine after
            // the dialog has closed.
            unsetPrimaryPhoneAndDelete(delegate)
            setConfirmationDialog(type = ManageAccountDialogType.None)
        }
    }

    /**
     * Unlike deletion, the Set dialog lists every phone, including the current primary. Picking
     * the current primary does nothing, thanks to the guard below. With a single phone, this goes
     * straight to registering a new phone that replaces the old primary.
     */
    private fun handlePrimaryPhoneSet(
        phoneNumbers: List<ProfileDelegate>,
        delegate: ProfileDelegate,
        showLoadingView: () -> Unit,
        showRegisterPhoneView: () -> Unit,
        showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation: () -> Unit,
    ) {
        if (phoneNumbers.size > 1) {
            setConfirmationDialog(
                type = ManageAccountDialogType.SelectNewPrimaryPhone(
                    type = SelectNewPrimaryType.Set,
                    numbersToSelect = phoneNumbers,
                    onSwapPrimaryNumber = { newPrimaryPhone ->
                        if (delegate != newPrimaryPhone) {
                            setPhoneAsPrimary(newPrimaryPhone)
                            showLoadingView()
                        }
                    },
                    onRegisterNewPrimary = {
                        setConfirmationDialog(ManageAccountDialogType.None)
                        showRegisterPhoneView()
                    },
                )
            )
        } else {
            setConfirmationDialog(type = ManageAccountDialogType.None)
            showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation()
        }
    }

    /**
     * Splits on single spaces, so repeated spaces leave empty parts and are kept in the output.
     * Only the first character of each part is titlecased, and the rest is left as given.
     */
    private fun String.capitalizeWords(): String =
        this.split(" ").joinToString(" ") {
            it.replaceFirstChar(Char::titlecaseChar)
        }

    /**
     * Returns null for a validated delegate, so the dialog can leave out the validate action. The
     * callback opens the register view and then closes the dialog.
     */
    private fun createUnvalidatedCallback(
        delegate: ProfileDelegate,
        showRegisterDelegateView: () -> Unit,
    ): (() -> Unit)? {
        return if (!delegate.isValidated) {
            {
                showRegisterDelegateView()
                setConfirmationDialog(ManageAccountDialogType.None)
            }
        } else {
            null
        }
    }

    /**
     * The dialog closes only after the set-primary request returns, so it stays open while the
     * request runs.
     */
    private fun setPhoneAsPrimary(delegate: ProfileDelegate) {
        viewModelScope.launch {
            iamDelegateRepository.setPhoneNumberAsPrimary(delegate.delegateName.id)
            confirmationDialog.value = ManageAccountDialogType.None
        }
    }

    /**
     * Each call launches its own coroutine, so with overlapping calls and different delays, the
     * one that finishes last decides the value.
     */
    fun setWaitForAnimation(wait: Boolean, delayMillis: Long = 0) {
        viewModelScope.launch {
            delay(delayMillis)
            waitForAnimation.value = wait
        }
    }

    /**
     * Does nothing for a logged-out user. The token is force-refreshed before the user info is
     * fetched, so the fetch runs after the refresh attempt. Only a successful fetch clears
     * waitForAnimation, and an error leaves it as it was.
     */
    fun forceRefreshTokenAndFetchNewUserInfo() {
        viewModelScope.launch {
            if (!encryptedPreferencesRepository.isLoggedIn()) {
                return@launch
            }
            iamRepository.getRefreshedIamTokenWithTimeout(forceFetchFromServer = true)
            when (iamRepository.fetchAndPersistUserInfo()) {
                is Either.Error -> Unit
                is Either.Success -> waitForAnimation.value = false
            }
        }
    }

    /**
     * Both actions close the dialog first. The logout action then calls the given logout callback.
     */
    fun handleLogoutClicked(logout: () -> Unit) {
        setConfirmationDialog(
            ManageAccountDialogType.Logout(
                dialogClosed = {
                    setConfirmationDialog(ManageAccountDialogType.None)
                },
                logout = {
                    setConfirmationDialog(ManageAccountDialogType.None)
                    logout()
                },
            )
        )
    }

    /**
     * Deleting closes the dialog at once while the deletion runs; a failure comes back later
     * through deleteDelegateError.
     */
    fun handleNonPrimaryMailClicked(
        delegate: ProfileDelegate,
        showRegisterDelegateView: () -> Unit,
    ) {
        setConfirmationDialog(
            ManageAccountDialogType.EditNonPrimaryMail(
                delegate = delegate,
                onValidate = createUnvalidatedCallback(
                    delegate = delegate,
                    showRegisterDelegateView = showRegisterDelegateView
                ),
                onDelete = {
                    deleteDelegate(
                        delegateId = delegate.delegateId,
                        delegateName = delegate.delegateName,
                        delegateType = delegate.delegateType,
                    )
                    setConfirmationDialog(ManageAccountDialogType.None)
                },
            )
        )
    }

    /**
     * Set-as-primary is offered only for a validated phone, and validate only for one that is not
     * validated, so each phone gets exactly one of the two.
     */
    fun handleNonPrimaryPhoneClicked(
        delegate: ProfileDelegate,
        showRegisterDelegateView: () -> Unit,
        showLoadingView: () -> Unit,
    ) {
        setConfirmationDialog(
            ManageAccountDialogType.EditNonPrimaryPhone(
                delegate = delegate,
                onValidate = createUnvalidatedCallback(
                    delegate = delegate,
                    showRegisterDelegateView = showRegisterDelegateView
                ),
                onSetAsPrimary = if (delegate.isValidated) {
                    {
                        setPhoneAsPrimary(delegate = delegate)
                        showLoadingView()
                    }
                } else {
                    null
                },
                onDelete = {
                    deleteDelegate(
                        delegateId = delegate.delegateId,
                        delegateName = delegate.delegateName,
                        delegateType = delegate.delegateType,
                    )
                    setConfirmationDialog(ManageAccountDialogType.None)
                },
            )
        )
    }

    /**
     * Closing and confirming both log an edit event through
     * logBehaviourFromEditPrimaryDialogAndCloseIt. Confirming logs before it opens the URL.
     */
    fun handlePrimaryMailClicked(openUrl: () -> Unit) {
        setConfirmationDialog(
            ManageAccountDialogType.EditPrimaryMail(
                dialogClosed = { logBehaviourFromEditPrimaryDialogAndCloseIt(didConfirm = false) },
                openUrl = {
                    logBehaviourFromEditPrimaryDialogAndCloseIt(didConfirm = true)
                    openUrl()
                },
            )
        )
    }

    /**
     * Exactly one phone gives ChangeOrDelete, and any other count gives Delete. Example: phones
     * [A] yields ChangeOrDelete, [A, B] yields Delete. The list passed in is used as given, both
     * for this choice and for the follow-up dialogs.
     */
    fun handlePrimaryPhoneClicked(
        delegate: ProfileDelegate,
        phoneNumbers: List<ProfileDelegate>,
        showLoadingView: () -> Unit,
        showRegisterPhoneView: () -> Unit,
        showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation: () -> Unit,
    ) {
        setConfirmationDialog(
            ManageAccountDialogType.EditPrimaryPhone(
                descriptionType = if (phoneNumbers.size == 1) {
                    PrimaryDescriptionType.ChangeOrDelete
                } else {
                    PrimaryDescriptionType.Delete
                },
                delegate = delegate,
                onSetNewPrimary = {
                    handlePrimaryPhoneSet(
                        phoneNumbers = phoneNumbers,
                        delegate = delegate,
                        showLoadingView = showLoadingView,
                        showRegisterPhoneView = showRegisterPhoneView,
                        showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation = showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation
                    )
                },
                onDelete = {
                    handlePrimaryPhoneDeletion(
                        phoneNumbers = phoneNumbers,
                        delegate = delegate,
                        showLoadingView = showLoadingView,
                        showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation = showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation
                    )
                },
            )
        )
    }

    /**
     * A null didConfirm closes the dialog without logging; true logs Ok and false logs Cancel.
     */
    fun logBehaviourFromEditPrimaryDialogAndCloseIt(
        didConfirm: Boolean?,
    ) {
        if (didConfirm != null) {
            ProfileAnalytics.logAccountContactInfoEdit(
                origin = ProfileAnalytics.AccountInfoEditOrigin.ManageAccount,
                status = if (didConfirm) ProfileAnalytics.AccountInfoEditStatus.Ok
                else ProfileAnalytics.AccountInfoEditStatus.Cancel,
            )
        }

        setConfirmationDialog(ManageAccountDialogType.None)
    }

    /**
     * The start event is logged before any request. deleteAgreement runs first and levelDown
     * follows once it returns. A NetworkError maps to ErrorState.NETWORK and every other error to
     * GENERIC, while success sets the flag that opens the identification-removed view.
     */
    fun onRemoveIdentification() {
        LevelUpAnalytics.logLevelUpRemovedStart()
        viewModelScope.launch {
            dorvelixRepository.deleteAgreement()
            when (val it = iamRepository.levelDown()) {
                is Either.Error -> {
                    LevelUpAnalytics.logLevelUpRemovedFailed()

                    if (it.value == LevelDownError.NetworkError)
                        errorState.value = ErrorState.NETWORK
                    else
                        errorState.value = ErrorState.GENERIC
                }

                is Either.Success -> {
                    LevelUpAnalytics.logLevelUpRemovedSuccess()
                    identificationRemoved.value = true
                }
            }
        }
    }

    /**
     * Public, so the screen can also close or replace the dialog directly.
     */
    fun setConfirmationDialog(type: ManageAccountDialogType) {
        confirmationDialog.value = type
    }

    fun setDeleteDelegateErrorMessageAcknowledged() {
        deleteDelegateError.value = null
    }

    fun setErrorMessageHasShown() {
        errorState.value = null
    }

    fun setIdentificationRemovedViewHasOpened() {
        identificationRemoved.value = false
    }

    /**
     * Unlike setPhoneAsPrimary, this neither closes the confirmation dialog nor shows a loading
     * view.
     */
    fun swapPrimaryPhoneNumberOnConfirmation(
        oldPrimaryPhoneDelegate: ProfileDelegate,
        newDelegate: ProfileDelegate,
    ) {
        viewModelScope.launch {

            // The old primary is unset before the new one is set; its deletion runs in its own
            // coroutine.
            iamDelegateRepository.unsetPrimaryPhoneOfUser()
            deleteDelegate(
                delegateId = oldPrimaryPhoneDelegate.delegateId,
                delegateName = oldPrimaryPhoneDelegate.delegateName,
                delegateType = oldPrimaryPhoneDelegate.delegateType
            )

            iamDelegateRepository.setPhoneNumberAsPrimary(newDelegate.delegateName.id)
        }
    }

}
