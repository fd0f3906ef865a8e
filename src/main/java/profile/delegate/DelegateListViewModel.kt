/*
 * Builds the state of an account-management screen and runs its delegate, dialog and identity
 * actions. Ten source flows are combined into one ManageAccountViewState exposed as uiState:
 * agreement signing, account preferences, the delegate list, private MutableStateFlows for the
 * dialog, identification, errors and loading, the level-up summary and order preferences. Public
 * methods mostly set screenType to a DialogType whose callbacks close over lambdas supplied by the
 * view, so the user's choice in a dialog later starts repository work in viewModelScope. Results
 * come back only through the mutable flows (deleteError, identifyError, identified, loading), and
 * the clear methods reset them.
 */
package profile.delegate

import account.AccountPreferences
import account.EncryptedPreferencesRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agreement.SignatureStatus
import app.agreement.ShipmentService
import app.analytics2.ProfileAnalytics
import app.analytics2.ProfileLevelUpEvents
import app.api3.ParcelDataSource
import app.config4.ApiStage
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.preferences.OrderService
import com.zendeno.data.DelegateId
import com.zendeno.data.LevelUpState
import com.zendeno.iam.IamTokenManager
import com.zendeno.iam.LevelDownError
import com.zendeno.profile.nordelor.nordeLorError.data.NordeLorErrorType
import com.zendeno.profile.registerdelegate.repository.DeleteDelegateError
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import locale.LocaleHolder
import remoteconfig.ProfileUrls
import signin.UriCreator
import text.formatName

/**
 * levelUpRepository is a plain constructor parameter, not a property, because it is read only
 * once, for its summaryFlow, while uiState is being initialized.
 */
class DelegateListViewModel(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val dorvelixRepository: ShipmentService,
    private val globalApiState: ApiStage,
    private val profileCache: ProfileUrls,
    private val iamRepository: IamTokenManager,
    private val iamDelegateRepository: RegisterDelegateRepository,
    private val uriCreator: UriCreator,
    private val delegateListModel: ProfileDelegateRepository,
    levelUpRepository: ParcelDataSource,
    private val preferencesRepository: OrderService,
) : ViewModel() {
    // Whether the dorvelix agreement is signed
    private val state: StateFlow<Boolean> = dorvelixRepository.shipmentUpdates()
        .map { result ->
            val agreementData = when (result) {
                is ApiResult.Success -> result.value
                else -> null
            }
            // Any result other than ApiResult.Success, or a missing agreement, counts as not
            // signed, so failures show as false rather than as an error.
            agreementData?.agreement?.status == SignatureStatus.Signed
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Set by setLoadingWithDelay and cleared by a successful loadSubscriptionState, then surfaced
     * as waitForResultAnimation.
     */
    private val loading = MutableStateFlow(false)
    /**
     * The dialog currently shown, and NoDialog when none is; every dialog callback in this class
     * ends by resetting it through setScreenType.
     */
    private val screenType = MutableStateFlow<DialogType>(DialogType.NoDialog)
    /**
     * Set true after a successful nordeLor and kept until clearIdentified, so the view can
     * navigate exactly once and then reset it.
     */
    private val identified = MutableStateFlow(false)
    private val identifyError = MutableStateFlow<NordeLorErrorType?>(null)
    /**
     * Holds the last failure from fetchDelegate until clearDeleteError is called.
     */
    private val deleteError = MutableStateFlow<DeleteDelegateError?>(null)
    /**
     * Collected eagerly with an empty initial list, so uiState has a delegate list before the
     * repository emits.
     */
    private val delegates = delegateListModel.delegates.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Delegates whose id equals this value are left out of the emails and phoneNumbers lists in
     * uiState.
     */
    private var delegateId: DelegateId? = null

    /**
     * The vararg combine emits nothing until each of the ten flows has emitted once, and after
     * that it recomputes on any emission. The transform reads values by position, so the casts
     * below must follow the order of the argument list.
     */
    val uiState = combine(
        state,
        encryptedPreferencesRepository.accountPreferences(),
        delegates,
        screenType,
        identified,
        identifyError,
        deleteError,
        loading,
        levelUpRepository.summaryFlow,
        preferencesRepository.state,
    ) { values ->
        val hasActiveContract = values[0] as Boolean
        val accountPreferences = values[1] as AccountPreferences
        // The cast cannot be checked at runtime because of type erasure, and the warning is
        // suppressed for that reason.
        @Suppress("UNCHECKED_CAST")
        val delegateList = values[2] as List<ProfileDelegate>
        val dialogType = values[3] as DialogType
        val goToCompleted = values[4] as Boolean
        val errorState = values[5] as NordeLorErrorType?
        val deleteDelegateErrorState = values[6] as DeleteDelegateError?
        val loading = values[7] as Boolean
        // Nullable, because the summary flow may not yet have a level-up state.
        val levelUpState = values[8] as LevelUpState?

        val isLoading = if (levelUpState?.isLevelledUp() == true && !loading) {
            false
        } else {
            loading
        }

        // Precondition: profileCache must be loaded before any combined value is built, because
        // the URLs below read from it; if it is not loaded, the transform throws
        // IllegalStateException.
        if (!profileCache.isLoaded()) {
            throw IllegalStateException("Profile Cache is null, should not happen")
        }

        // The default ManageAccountViewState() passed to stateIn is shown until the first combined
        // value arrives.
        ManageAccountViewState(
            waitForResultAnimation = isLoading,
            hasDorvelix = hasActiveContract,
            firstName = accountPreferences.firstName?.formatName(LocaleHolder.current)?.replaceFirstChar { it.titlecaseChar() } ?: "",
            familyName = accountPreferences.familyName?.formatName(LocaleHolder.current)?.capitalizeWords() ?: "",
            primaryEmail = delegateList.find { it.isPrimary && it.delegateType == ProfileDelegate.DelegateType.Email }?.delegateName
                ?: encryptedPreferencesRepository.getFallbackEmail()
                ?: "",
            address = accountPreferences.address?.toAddress() ?: DisplayAddress(),
            residenceType = accountPreferences.residenceType,
            editPrimaryContactUrl = uriCreator.createUri(
                walletId = accountPreferences.userId,
                productionUrl = profileCache.productionUrl,
                stageUrl = profileCache.stageUrl,
                apiState = globalApiState,
            ),
            deleteAccountUrl = uriCreator.createUri(
                walletId = accountPreferences.userId,
                productionUrl = profileCache.profileUrl,
                stageUrl = profileCache.stageProfileUrl,
                apiState = globalApiState,
            ),
            dialogType = dialogType,
            goToIdentificationRemovedView = goToCompleted,
            errorState = errorState,
            emails = delegateList.filter { it.delegateType == ProfileDelegate.DelegateType.Email && it.delegateId != delegateId },
            phoneNumbers = delegateList.filter { it.delegateType == ProfileDelegate.DelegateType.PhoneNumber && it.delegateId != delegateId },
            deleteDelegateErrorState = deleteDelegateErrorState,
            levelUpState = levelUpState,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ManageAccountViewState())

    /**
     * Title-cases the first character of each space-separated word, for example "van der berg"
     * becomes "Van Der Berg"; double spaces yield empty words, which are left unchanged, so the
     * spacing is kept.
     */
    private fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.replaceFirstChar { firstChar -> firstChar.titlecaseChar() } }

    /**
     * Gives a register action only for delegates that are not validated, and null for validated
     * ones; the returned action opens the register view and then closes the dialog.
     */
    private fun createShowRegisterCallback(
        delegate: ProfileDelegate,
        showRegisterDelegateView: () -> Unit,
    ): (() -> Unit)? {
        return if (!delegate.isValidated) {
            {
                showRegisterDelegateView()
                setScreenType(DialogType.NoDialog)
            }
        } else {
            null
        }
    }

    /**
     * requestDelegateAccess is called with the delegate's name, and the dialog is cleared only
     * after that suspend call returns, so it stays open during the request.
     */
    private fun deleteDelegate(delegate: ProfileDelegate) {
        viewModelScope.launch {
            iamDelegateRepository.requestDelegateAccess(delegate.delegateName)
            screenType.value = DialogType.NoDialog
        }
    }

    /**
     * addDelegate starts its own coroutine, so the sync finishes before addDelegate is called, but
     * addDelegate's work is not awaited here.
     */
    private fun refreshAndAddDelegate(delegate: ProfileDelegate) {
        viewModelScope.launch {
            iamDelegateRepository.syncAllDelegates()
            addDelegate(delegate.delegateId, delegate.delegateName, delegate.delegateType)
        }
    }

    private fun addDelegate(
        id: DelegateId,
        name: String,
        delegateType: ProfileDelegate.DelegateType,
    ) {
        viewModelScope.launch {
            // Ids containing "subscription" only add a contact preference, and no analytics or
            // error state is touched for them.
            if (id.value.contains("subscription")) {
                delegateListModel.addContactPreference(name)
            } else {
                // Other ids call fetchDelegate. Success is tracked with the delegate type mapped
                // to the analytics type, and failure is reported and stored in deleteError, where
                // it shows as deleteDelegateErrorState.
                when (val result = delegateListModel.fetchDelegate(name)) {
                    is ApiResult.Success -> {
                        ProfileAnalytics.trackRemoveDelegate(
                            when (delegateType) {
                                ProfileDelegate.DelegateType.Email -> ProfileAnalytics.DelegateType.Email
                                ProfileDelegate.DelegateType.PhoneNumber -> ProfileAnalytics.DelegateType.Phone
                            },
                        )
                    }

                    is ApiResult.Failure -> {
                        reportError(result.error, "Failed to delete delegate")
                        deleteError.value = result.error
                    }
                }
            }
        }
    }

    /**
     * With more than one number, the user picks a replacement from the list without the current
     * delegate: for [A, B] and delegate A, only [B] is offered. With one number or none, the sync
     * and add run at once and the dialog closes.
     */
    private fun chooseDelegate(
        list: List<ProfileDelegate>,
        delegate: ProfileDelegate,
        showLoadingView: () -> Unit,
        onRegisterNew: () -> Unit,
    ) {
        if (list.size > 1) {
            setScreenType(DialogType.SelectNewPrimaryPhone(
                action = PrimaryNumberAction.Choose,
                phoneNumbers = list - delegate,
                onNumberConfirmed = { newNumber ->
                    if (delegate != newNumber) {
                        // The old number is refreshed first, and the access request for the new
                        // number starts only after that returns.
                        viewModelScope.launch {
                            // addDelegate and deleteDelegate each launch their own coroutine, so
                            // the two are started in order but not awaited against each other.
                            iamDelegateRepository.syncAllDelegates()
                            addDelegate(delegate.delegateId, delegate.delegateName, delegate.delegateType)
                            deleteDelegate(newNumber)
                        }
                        // The loading view is shown right after the work is launched, without
                        // waiting for it. Picking the same number does nothing and leaves the
                        // dialog open.
                        showLoadingView()
                    }
                },
                onAnotherNumberClicked = {
                    setScreenType(DialogType.NoDialog)
                    onRegisterNew()
                },
            ))
        } else {
            refreshAndAddDelegate(delegate)
            setScreenType(DialogType.NoDialog)
        }
    }

    /**
     * Unlike chooseDelegate, the full list, including the current delegate, is offered with the
     * Set action; confirming a different number only calls deleteDelegate for it.
     */
    private fun selectDelegate(
        list: List<ProfileDelegate>,
        delegate: ProfileDelegate,
        showLoadingView: () -> Unit,
        showRegisterPhoneView: () -> Unit,
        onRegisterNew: () -> Unit,
    ) {
        if (list.size > 1) {
            setScreenType(DialogType.SelectNewPrimaryPhone(
                action = PrimaryNumberAction.Set,
                phoneNumbers = list,
                onNumberConfirmed = { newNumber ->
                    if (delegate != newNumber) {
                        deleteDelegate(newNumber)
                        showLoadingView()
                    }
                },
                onAnotherNumberClicked = {
                    setScreenType(DialogType.NoDialog)
                    showRegisterPhoneView()
                },
            ))
        } else {
            // With at most one number there is nothing to pick from, so the dialog closes and the
            // view's register-new path runs instead.
            setScreenType(DialogType.NoDialog)
            onRegisterNew()
        }
    }

    /**
     * requestDelegateAccess runs in this coroutine while addDelegate's work runs in its own, so
     * the two may overlap after the sync.
     */
    fun switchPrimaryPhone(oldPrimaryPhoneDelegate: ProfileDelegate, newDelegate: ProfileDelegate) {
        viewModelScope.launch {
            // The old delegate is refreshed before the access request for the new one.
            iamDelegateRepository.syncAllDelegates()
            addDelegate(oldPrimaryPhoneDelegate.delegateId, oldPrimaryPhoneDelegate.delegateName, oldPrimaryPhoneDelegate.delegateType)
            iamDelegateRepository.requestDelegateAccess(newDelegate.delegateName)
        }
    }

    fun loadSubscriptionState() {
        viewModelScope.launch {
            // Does nothing when subscriptions are disabled, and loading keeps its value.
            if (!encryptedPreferencesRepository.isSubscriptionEnabled()) return@launch
            iamRepository.runExclusive(true)
            // Only success clears loading; on failure loading stays as it was, for example true if
            // setLoadingWithDelay(true) ran earlier.
            when (iamRepository.fetchAndPersistUserInfo()) {
                is ApiResult.Failure -> Unit
                is ApiResult.Success -> {
                    loading.value = false
                }
            }
        }
    }

    /**
     * Both the close and the confirm paths clear the dialog first, and the caller's logout runs
     * only on confirm, after the dialog is cleared.
     */
    fun logout(logout: () -> Unit) {
        setScreenType(
            DialogType.Logout(
                dialogClosed = {
                    setScreenType(DialogType.NoDialog)
                },
                logout = {
                    setScreenType(DialogType.NoDialog)
                    logout()
                },
            ),
        )
    }

    /**
     * A validated delegate gets a null register action; the confirm-access action runs addDelegate
     * and closes the dialog at once, without waiting for it.
     */
    fun onDelegateSelected(delegate: ProfileDelegate, showRegisterDelegateView: () -> Unit) {
        setScreenType(DialogType.EditNonPrimaryMail(
            delegate = delegate,
            onEmailRegisterClicked = createShowRegisterCallback(delegate, showRegisterDelegateView),
            onConfirmAccessClicked = {
                addDelegate(delegate.delegateId, delegate.delegateName, delegate.delegateType)
                setScreenType(DialogType.NoDialog)
            },
        ))
    }

    fun onDelegateSelectedWithLoading(
        delegate: ProfileDelegate,
        showRegisterDelegateView: () -> Unit,
        showLoadingView: () -> Unit,
    ) {
        // The delete action exists only for validated delegates, while the register action exists
        // only for unvalidated ones, so a delegate never gets both.
        setScreenType(DialogType.EditNonPrimaryPhone(
            delegate = delegate,
            onRegisterPhoneClicked = createShowRegisterCallback(delegate, showRegisterDelegateView),
            onDeleteDelegateConfirmed = if (delegate.isValidated) {
                {
                    deleteDelegate(delegate)
                    showLoadingView()
                }
            } else {
                null
            },
            onConfirmAccessClicked = {
                addDelegate(delegate.delegateId, delegate.delegateName, delegate.delegateType)
                setScreenType(DialogType.NoDialog)
            },
        ))
    }

    /**
     * Both paths go through reportManageAccountChoice, which records the choice and closes the
     * dialog; openUrl runs after the tracking call.
     */
    fun confirmManageAccount(openUrl: () -> Unit) {
        setScreenType(
            DialogType.EditPrimaryMail(
                dialogClosed = {
                    reportManageAccountChoice(false)
                },
                openUrl = {
                    reportManageAccountChoice(true)
                    openUrl()
                },
            ),
        )
    }

    fun confirmDeleteDelegate(
        delegate: ProfileDelegate,
        phoneNumbers: List<ProfileDelegate>,
        showLoadingView: () -> Unit,
        showRegisterPhoneView: () -> Unit,
        showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation: () -> Unit,
    ) {
        setScreenType(
            DialogType.EditPrimaryPhone(
                numberAction = if (phoneNumbers.size == 1) {
                    NumberAction.ChangeOrDelete
                } else {
                    NumberAction.Delete
                },
                delegate = delegate,
                onDeleteDelegateConfirmed = {
                    selectDelegate(
                        list = phoneNumbers,
                        delegate = delegate,
                        showLoadingView = showLoadingView,
                        showRegisterPhoneView = showRegisterPhoneView,
                        onRegisterNew = showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation,
                    )
                },
                onChangePrimarySubscriptionPhoneClicked = {
                    chooseDelegate(
                        list = phoneNumbers,
                        delegate = delegate,
                        showLoadingView = showLoadingView,
                        onRegisterNew = showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation,
                    )
                },
            ),
        )
    }

    fun reportManageAccountChoice(choice: Boolean?) {
        // A null choice skips analytics but still closes the dialog.
        if (choice != null) {
            ProfileAnalytics.trackContactInformationEdit(
                accountOrigin = ProfileAnalytics.AccountOrigin.ManageAccount,
                editStatus = if (choice) ProfileAnalytics.EditStatus.Ok else ProfileAnalytics.EditStatus.Cancel,
            )
        }

        setScreenType(DialogType.NoDialog)
    }

    fun nordeLor() {
        // The start event is logged synchronously, before the coroutine is launched.
        ProfileLevelUpEvents.logLevelUpRemovedStart()
        viewModelScope.launch {
            // deleteShipments is called before checkUserLevel, so the level check runs after the
            // shipments are removed.
            dorvelixRepository.deleteShipments()
            when (val result = iamRepository.checkUserLevel()) {
                is ApiResult.Success -> {
                    ProfileLevelUpEvents.logLevelUpRemovedSuccess()
                    identified.value = true
                }

                is ApiResult.Failure -> {
                    val error = result.error

                    ProfileLevelUpEvents.logLevelUpRemovedFailed()

                    // Only LevelDownError.NetworkError maps to NETWORK, and every other failure
                    // maps to GENERIC; the error stays set until clearIdentifyError.
                    if (error == LevelDownError.NetworkError) {
                        identifyError.value = NordeLorErrorType.NETWORK
                    } else {
                        identifyError.value = NordeLorErrorType.GENERIC
                    }
                }
            }
        }
    }

    /**
     * All dialog changes in this class go through here, so screenType has a single writer path.
     */
    fun setScreenType(type: DialogType) {
        screenType.value = type
    }

    fun clearDeleteError() {
        deleteError.value = null
    }

    fun clearIdentifyError() {
        identifyError.value = null
    }

    fun clearIdentified() {
        identified.value = false
    }

    /**
     * Each call launches an independent coroutine that is never cancelled, so the last to finish
     * wins. For example, (true, 500) followed by (false, 0) sets false at once and then true 500
     * ms later.
     */
    fun setLoadingWithDelay(isLoading: Boolean, delayMillis: Long = 0) {
        viewModelScope.launch {
            delay(delayMillis)
            loading.value = isLoading
        }
    }
}
