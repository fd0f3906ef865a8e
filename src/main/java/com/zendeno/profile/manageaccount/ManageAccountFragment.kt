/*
 * Hosts a Compose account-management screen. It collects the view model's state, renders
 * ManageAccount, and turns each callback into a view-model call, a launched activity or a fragment
 * pushed with a modal transition. Two activity-result launchers run the Denmark (TelriTra) and
 * Sweden (BankID) level-up flows, and success clears the animation wait. Two fragment-result
 * listeners on the activity's fragment manager are registered in onCreate; they react to NordeLor
 * identification and to confirmed delegate attempts. Each resume refreshes the token and user
 * info, so changes made by pushed screens or outside apps show on return.
 */
package com.zendeno.profile.manageaccount

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.viewModels
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.Navigator
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.LevelUpAnalytics
import com.zendeno.common.analytics.LevelUpAnalytics.LevelUpError
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.ProfileAnalytics.DelegateOrigin
import com.zendeno.common.analytics.ProfileAnalytics.LevelUpOrigin
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.openUrl
import com.zendeno.common.utils.replaceFragment
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.LevelUpState
import com.zendeno.isBankIdInstalled
import com.zendeno.profile.nordelor.identificationRemoved.IdentificationRemovedFragment
import com.zendeno.profile.nordelor.nordeLorError.NordeLorErrorFragment
import com.zendeno.profile.manageaccount.ui.LoadingFragment
import com.zendeno.profile.manageaccount.ui.ManageAccount
import com.zendeno.showBankIDNotInstalledDialog
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ManageAccountFragment : Hilt_ManageAccountFragment(0, AnalyticsScreenView.ManageAccount) {

    /**
     * Builds every intent and destination fragment this screen opens, so all navigation targets
     * come from here.
     */
    @Inject lateinit var navigator: Navigator

    /**
     * Scoped to this fragment and created lazily on first access. The state it holds outlives view
     * recreation and configuration changes.
     */
    private val viewModel: ManageAccountViewModel by viewModels()

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment is started. It is launched only for a Denmark level-up from onNordeLorClicked.
     */
    private val telriTraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // Clears the wait with no second argument, unlike onNordeLorResult, which passes 500.
            Activity.RESULT_OK -> viewModel.setWaitForAnimation(false)
            // A cancelled TelriTra result leaves the animation wait as it was. Only RESULT_OK clears
            // it.
            Activity.RESULT_CANCELED -> result.data?.let {
                if (it.hasExtra("extra_telritra_level_up_fail")) {
                    // TODO Log error, possibly with analytics event
                }
            }
        }
    }

    /**
     * Launched only by startBankIdLevelUp, after it has checked that BankID is installed and
     * logged the start.
     */
    private val bankIdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // Success is logged here and not in the TelriTra launcher, so in this fragment only
            // BankID level-ups report success.
            Activity.RESULT_OK -> {
                LevelUpAnalytics.logLevelUpSuccess(LevelUpOrigin.Profile)
                viewModel.setWaitForAnimation(false)
            }
            Activity.RESULT_CANCELED -> {
                // The `== true` comparison makes null data count as a cancel. A cancel whose data
                // carries "extra_bank_id_level_up_error" logs Fail; a cancel with null data or
                // without that extra logs Cancel.
                val error = if (result.data?.hasExtra("extra_bank_id_level_up_error") == true) {
                    LevelUpError.Fail
                } else {
                    LevelUpError.Cancel
                }

                LevelUpAnalytics.logLevelUpFailure(error, LevelUpOrigin.Profile)
            }
        }
    }

    companion object {
        fun newInstance() = ManageAccountFragment()
    }

    /**
     * Builds the UI as a ComposeView instead of inflating a layout. setContent is called once, and
     * later updates come from recomposition driven by the collected state.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
            setContent {
                // Routes system back to goBack, which pops the parent fragment manager's back
                // stack instead of running the activity's default back handling.
                BackHandler {
                    goBack()
                }

                ZendeNoTheme {
                    // Starts from the flow's current value and recomposes on each emission.
                    // Everything below reads this one snapshot.
                    val viewState by viewModel.viewStateFlow.collectAsState()
                    val identificationRemovedState = viewState.goToIdentificationRemovedView
                    val errorMessage = viewState.errorState

                    val systemUiController = rememberSystemUiController()
                    val darkTheme = isSystemInDarkTheme()

                    // Runs on every recomposition. Dark icons are used only when redesignV2Enabled
                    // is on and the system theme is light, so redesign on in dark theme gives
                    // light icons.
                    systemUiController.setSystemBarsColor(
                        color = Color.Transparent,
                        darkIcons = viewState.redesignV2Enabled && !darkTheme
                    )

                    // Keyed on primaryEmail, so a change cancels any pending delay and starts
                    // over. For example, if primaryEmail becomes empty and stays so for 1000 ms
                    // while the fragment is visible, the screen pops. The isVisible check stops
                    // the pop once another screen has replaced this one.
                    LaunchedEffect(key1 = viewState.primaryEmail) {
                        // Waits a second before leaving the screen when no primary e-mail is left
                        withContext(Dispatchers.IO) {
                            delay(1000)
                        }
                        if (viewState.primaryEmail.isEmpty() && this@ManageAccountFragment.isVisible) {
                            this@ManageAccountFragment.goBack()
                        }
                    }

                    // Navigation runs during composition. Each branch first tells the view model
                    // its flag is consumed, so the next emission does not push the same screen
                    // again. A removed identification wins over an error, and an error wins over
                    // the main content.
                    if (identificationRemovedState) {
                        viewModel.setIdentificationRemovedViewHasOpened()
                        requireActivity().supportFragmentManager.replaceFragment(
                            targetFragment = IdentificationRemovedFragment.newInstance(),
                            addToBackStack = true,
                        )
                    } else if (errorMessage != null) {
                        viewModel.setErrorMessageHasShown()
                        requireActivity().supportFragmentManager.replaceFragment(
                            targetFragment = NordeLorErrorFragment.newInstance(errorMessage),
                            addToBackStack = true
                        )
                    } else {
                        // Everything the screen can do arrives here as a callback, and each
                        // callback only delegates to the view model, navigator or launchers.
                        ManageAccount(
                            viewState = viewState,
                            onBackClicked = { parentFragmentManager.popBackStack() },
                            onNordeLorClicked = {
                                viewModel.setWaitForAnimation(true)
                                val levelUpState = viewState.levelUpState
                                if (levelUpState != null && !levelUpState.isLevelledUp) {
                                    // Denmark launches TelriTra through the navigator, Sweden goes
                                    // through the BankID check, and other subtypes launch nothing.
                                    when (viewState.levelUpState) {
                                        is LevelUpState.Denmark -> telriTraLauncher.launch(navigator.telriTraIntent(requireContext(), LevelUpOrigin.Profile))
                                        is LevelUpState.Sweden -> startBankIdLevelUp()
                                        else -> Unit
                                    }
                                }
                            },
                            onLearnMoreClicked = { levelUpState ->
                                if (levelUpState is LevelUpState.Denmark || levelUpState is LevelUpState.Sweden) {
                                    // Denmark and Sweden states open the telbeZa how-it-works
                                    // activity with that state. Any other state, including null,
                                    // pushes the profile how-it-works fragment.
                                    startActivity(navigator.telbeZaHowItWorksIntent(requireContext(), levelUpState))
                               } else {
                                    showScreen(navigator.profileHowItWorks())
                               }
                            },
                            confirmationDialogType = viewState.dialogType,
                            onDialogCancelled = { viewModel.setConfirmationDialog(ManageAccountDialogType.None) },
                            onEditPrimaryMailDelegateClicked = { email ->
                                viewModel.handlePrimaryMailClicked {
                                    // Runs only if the view model invokes the lambda, and opens
                                    // nothing when editPrimaryContactUrl is null.
                                    viewState.editPrimaryContactUrl?.let {
                                        context.openUrl(it)
                                    }
                                }
                            },
                            onEditPrimaryPhoneDelegateClicked = { phone ->
                                viewModel.handlePrimaryPhoneClicked(
                                    delegate = phone,
                                    phoneNumbers = viewState.phoneNumbers,
                                    showLoadingView = {
                                        showScreen(LoadingFragment())
                                    },
                                    showRegisterPhoneView = {
                                        showScreen(navigator.profileRegisterPhoneDelegate(DelegateOrigin.DelegateList))
                                    },
                                    showRegisterNewPhoneAndDeleteOldPrimaryOnConfirmation = {
                                        showScreen(navigator.profileRegisterPhoneDelegateWithInputConfirmation(DelegateOrigin.DelegateList))
                                    }
                                )
                            },
                            onEditNonPrimaryMailClicked = { email ->
                                viewModel.handleNonPrimaryMailClicked(email) {
                                    // The destination receives the delegate's raw id string, the
                                    // same id that onDelegateAttemptConfirmed later matches
                                    // against phoneNumbers.
                                    showScreen(navigator.profileRegisterDelegate(email.delegateId.id, DelegateOrigin.DelegateList))
                                }
                            },
                            onEditNonPrimaryPhoneClicked = { phone ->
                                viewModel.handleNonPrimaryPhoneClicked(
                                    delegate = phone,
                                    showRegisterDelegateView = {
                                        showScreen(navigator.profileRegisterDelegate(phone.delegateId.id, DelegateOrigin.DelegateList))
                                    },
                                    showLoadingView = {
                                        showScreen(LoadingFragment())
                                    }
                                )
                            },
                            onAddMailDelegateClicked = {
                                showScreen(navigator.profileRegisterEmailDelegate(DelegateOrigin.DelegateList))
                            },
                            onAddPhoneDelegateClicked = {
                                showScreen(navigator.profileRegisterPhoneDelegate(origin = DelegateOrigin.DelegateList))
                            },
                            onRemoveIdentificationButtonClicked = { levelUpState ->
                                viewModel.setConfirmationDialog(
                                    ManageAccountDialogType.RemoveIdentification(
                                        { viewModel.onRemoveIdentification() },
                                        levelUpState
                                    )
                                )
                            },
                            onDeleteAccountClicked = {
                                viewState.deleteAccountUrl?.let {
                                    // Analytics is logged only when a delete URL exists, just
                                    // before the browser opens, so a null URL logs nothing.
                                    ProfileAnalytics.logDeleteAccount()
                                    context.openUrl(it)
                                }
                            },
                            onLogoutClicked = {
                                viewModel.handleLogoutClicked {
                                    // Runs only when the view model calls back. It pushes the
                                    // fenlaZo screen and then pops the back stack.
                                    showScreen(navigator.fenlaZo())
                                    goBack()
                                }
                            },
                            deleteDelegateError = viewState.deleteDelegateErrorState,
                            onDeleteDelegateErrorAcknowledged = { viewModel.setDeleteDelegateErrorMessageAcknowledged() }
                        )
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from TelriTra, BankID, the browser and pushed
        // screens, so the state shows changes made elsewhere.
        viewModel.forceRefreshTokenAndFetchNewUserInfo()
    }

    /**
     * Both listeners use this fragment as lifecycle owner. Results are delivered only while it is
     * at least started, and the registrations are removed on destroy. They sit on the activity's
     * fragment manager, so sending screens must set their results there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerNordeLorListener()
        registerDelegateAttemptListener()
    }

    private fun goBack() {
        // popBackStack is asynchronous; the pop is queued on the fragment manager rather than done
        // before this returns.
        parentFragmentManager.popBackStack()
    }

    private fun registerNordeLorListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "request_key_identify_profile",
            this,
            ::onNordeLorResult,
        )
    }

    private fun onNordeLorResult(requestKey: String, bundle: Bundle) {
        // getBoolean returns false for a missing key, so a bundle without the flag is treated as
        // not successful and nothing changes.
        if (bundle.getBoolean("result_identify_profile_success")) {
            viewModel.setWaitForAnimation(false, 500)
            clearFragmentResultListener("request_key_identify_profile")
        }
    }

    private fun startBankIdLevelUp() {
        // The start event is logged only when BankID is installed, so the dialog path records no
        // level-up start.
        if (isBankIdInstalled(context)) {
            LevelUpAnalytics.logLevelUpStart(LevelUpOrigin.Profile)
            bankIdLauncher.launch(navigator.bankIdSigning(requireActivity(), BankIdSigningExtras.LevelUp))
        } else {
            context.showBankIDNotInstalledDialog()
        }
    }

    private fun registerDelegateAttemptListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "key_register_delegate_attempt_confirmation",
            this,
            ::onDelegateAttemptConfirmed,
        )
    }

    private fun onDelegateAttemptConfirmed(requestKey: String, bundle: Bundle) {
        // A missing id string does nothing. Otherwise the current flow value is read, not a
        // composed snapshot.
        bundle.getString("key_register_delegate_attempt_id")?.let { delegateId ->
            val primaryDelegate = viewModel.viewStateFlow.value.phoneNumbers.firstOrNull { it.isPrimary } ?: return
            val newPrimaryDelegate = viewModel.viewStateFlow.value.phoneNumbers.firstOrNull { it.delegateId.id == delegateId } ?: return

            viewModel.swapPrimaryPhoneNumberOnConfirmation(primaryDelegate, newPrimaryDelegate)
            showScreen(LoadingFragment())
        }
    }

    /**
     * Every screen pushed from here goes on the activity's fragment manager with the modal
     * transition and is added to the back stack, so back returns to this screen.
     */
    private fun showScreen(fragment: Fragment) {
        requireActivity().supportFragmentManager.replaceFragment(
            fragment,
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal,
        )
    }
}
