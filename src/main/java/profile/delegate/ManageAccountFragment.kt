/*
 * Hosts the manage-account Compose screen in a fragment and turns its UI callbacks into view-model
 * calls and fragment or activity navigation. The composable collects DelegateListViewModel's
 * uiState; an identification-removed flag or an error state shows a full-screen fragment instead
 * of the screen. Level-up flows leave the app through two activity-result launchers, and results
 * from other screens arrive through two fragment result listeners registered in onCreate on the
 * activity's fragment manager. Loading switched on when a level-up starts is switched off by a
 * successful launcher result or a successful identify result.
 */
package profile.delegate

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsScreen
import app.analytics2.ProfileAnalytics
import app.analytics2.ProfileAnalytics.ProfileAnalyticsOrigin
import app.analytics2.ProfileLevelUpEvents
import app.base2.AnalyticsFragment
import app.core.IntentUtils
import app.core.TransitionType
import app.core.replaceFragment
import app.di.BankIdDialogs
import app.hilt.fragment.NordeLorErrorFragment
import app.injection.fragment.IdentificationRemovedFragment
import app.systembars.rememberSystemBars
import app.ui.compose.ZendeNoTheme
import com.zendeno.FragmentFactory
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.LevelUpState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import profile.delegate.ui.DelegateListFragment
import profile.manageaccount.ui.ManageAccount

/**
 * Hilt fills the injected field when the fragment attaches, so navigator is ready before onCreate
 * and onCreateView use it.
 */
@AndroidEntryPoint
class ManageAccountFragment : AnalyticsFragment(0, analyticsScreen = AnalyticsScreen.ManageAccount) {

  /**
   * Builds most destination fragments and intents; DelegateListFragment,
   * IdentificationRemovedFragment and NordeLorErrorFragment are created directly instead.
   */
  @Inject lateinit var navigator: FragmentFactory

  /**
   * Scoped to this fragment by viewModels(), so the same instance and its uiState survive
   * configuration changes.
   */
  private val viewModel: DelegateListViewModel by viewModels()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    setContent {
      // Back presses pop the parent fragment manager's back stack instead of the default back
      // behaviour.
      BackHandler {
        popBack()
      }
      ZendeNoTheme {
        // uiState is a delegated local, so the callback lambdas below read the latest state value
        // when they run, not the value from when they were composed.
        val uiState by viewModel.uiState.collectAsState()
        val goToIdentificationRemovedView = uiState.goToIdentificationRemovedView
        val nordeLorError = uiState.errorState
        val systemBarController = rememberSystemBars()
        systemBarController.set(Color.f(), false)

        // Leave the screen once the primary e-mail is gone.
        LaunchedEffect(uiState.primaryEmail) {
          // The effect restarts whenever primaryEmail changes, so a new value within this second
          // cancels the pending check and starts the wait again.
          withContext(Dispatchers.b()) {
            delay(1000)
          }
          // isAdded stops popBack from touching parentFragmentManager after the fragment has been
          // detached during the delay.
          if (uiState.primaryEmail.isEmpty() && isAdded) {
            popBack()
          }
        }

        // This navigation runs during composition; clearIdentified is called first because while
        // the flag stays true every recomposition would take this branch again.
        if (goToIdentificationRemovedView) {
          viewModel.clearIdentified()
          requireActivity().supportFragmentManager.replaceFragment(
            IdentificationRemovedFragment.newInstance(),
            addToBackStack = true,
          )
        } else if (nordeLorError != null) {
          // Same pattern for errors: the stored error state becomes the screen metadata of the
          // pushed error fragment.
          viewModel.clearIdentifyError()
          requireActivity().supportFragmentManager.replaceFragment(
            NordeLorErrorFragment.create(
              screenMetaData = nordeLorError,
            ),
            addToBackStack = true,
          )
        } else {
          // Every user action on the screen arrives here as a callback; navigation decisions stay
          // in the fragment and state changes go to the view model.
          ManageAccount(
            onNavigateUp = { parentFragmentManager.popBackStack() },
            onLogout = {
              viewModel.logout {
                // This screen is popped before the help screen is pushed.
                popBack()
                // showFragment pushes onto the activity's fragment manager, so the help screen
                // lands on that back stack after this screen is gone.
                showFragment(navigator.createHelpFragment())
              }
            },
            onEditPrimary = { email ->
              viewModel.confirmManageAccount {
                // When no URL is present in the state, confirming does nothing visible.
                uiState.editPrimaryContactUrl?.let {
                  IntentUtils.openUri(context, it)
                }
              }
            },
            onEditDelegate = { delegate ->
              viewModel.confirmDeleteDelegate(
                delegate = delegate,
                delegates = uiState.phoneNumbers,
                goToManageAccount = {
                  showFragment(DelegateListFragment())
                },
                goToProfileList = {
                  showFragment(navigator.createWelcomeFragment(origin = ProfileAnalyticsOrigin.DelegateList))
                },
                goToProfileDetail = {
                  showFragment(navigator.createConfirmFragment(origin = ProfileAnalyticsOrigin.DelegateList))
                },
              )
            },
            uiState = uiState,
            selectPrimaryPhone = { delegate ->
              viewModel.onDelegateSelected(
                delegate = delegate,
              ) {
                // Runs only if onDelegateSelected calls back; the register screen receives the
                // selected delegate's id and DelegateList as its analytics origin.
                showFragment(
                  navigator.profileRegisterDelegateFragment(
                    id = delegate.delegateId,
                    origin = ProfileAnalyticsOrigin.DelegateList,
                  ),
                )
              }
            },
            selectPrimaryPhoneFromManageAccount = { delegate ->
              viewModel.onDelegateSelectedWithLoading(
                delegate = delegate,
                goToRegisterDelegate = {
                  showFragment(
                    navigator.profileRegisterDelegateFragment(
                      id = delegate.delegateId,
                      origin = ProfileAnalyticsOrigin.DelegateList,
                    ),
                  )
                },
                goToManageAccount = {
                  showFragment(DelegateListFragment())
                },
              )
            },
            dialogType = uiState.dialogType,
            hideDialog = { viewModel.setScreenType(DialogType.NoDialog) },
            onLinkSecondaryEmail = {
              showFragment(navigator.createRegistrationFragment(origin = ProfileAnalyticsOrigin.DelegateList))
            },
            onLinkSecondaryPhone = {
              showFragment(navigator.createWelcomeFragment(origin = ProfileAnalyticsOrigin.DelegateList))
            },
            showRemoveIdentification = { levelUpState ->
              viewModel.setScreenType(DialogType.RemoveIdentification(onRemoved = { viewModel.nordeLor() }, levelUpState = levelUpState))
            },
            deleteError = uiState.deleteDelegateErrorState,
            onDeleteErrorClicked = {
              viewModel.clearDeleteError()
            },
            levelUpProfile = {
              viewModel.setLoadingWithDelay(true)
              val levelUpState = uiState.levelUpState
              if (levelUpState != null && levelUpState.isLevelledUp.not()) {
                // Denmark launches the signed-in intent into telriTraLevelUpLauncher, Sweden goes
                // through BankID signing, and any other state launches nothing; a null or already
                // levelled-up state skips both.
                when (uiState.levelUpState) {
                  is LevelUpState.Denmark -> {
                    telriTraLevelUpLauncher.launch(
                      navigator.createSignedInIntent(requireContext(), ProfileAnalytics.NavigationSource.Profile),
                    )
                  }
                  is LevelUpState.Sweden -> {
                    startSigning()
                  }
                  else -> {}
                }
              }
            },
            onIdentificationClicked = { state ->
              when (state) {
                is LevelUpState.Sweden, is LevelUpState.Denmark -> {
                  // For Sweden or Denmark the state is handed to an identification activity; every
                  // other state opens the NordeLor fragment instead.
                  startActivity(navigator.createIdentificationIntent(requireContext(), state))
                }
                else -> {
                  showFragment(navigator.createNordeLorFragment())
                }
              }
            },
            onDeleteProfile = {
              uiState.deleteAccountUrl?.let {
                // The analytics event fires only when a delete URL exists, so tracking and opening
                // the page happen together.
                ProfileAnalytics.trackProfileDeleteInitiated()
                IntentUtils.openUri(context, it)
              }
            },
          )
        }
      }
    }
  }

  override fun onStart() {
    // Each fragment of the parent manager that has a view is marked important for accessibility
    // before super.onStart; fragments without a view are skipped by the safe call.
    parentFragmentManager.fragments.forEach { fragment ->
      fragment.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }
    super.onStart()
  }

  override fun onResume() {
    super.onResume()
    // Reloads on every resume, including returns from the browser or from screens pushed by
    // showFragment.
    viewModel.loadSubscriptionState()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Both listeners use this fragment as lifecycle owner, so they are removed when it is
    // destroyed and receive results only while it is at least started.
    registerIdentifyResultListener()
    registerDelegateAttemptListener()
  }

  private fun showFragment(fragment: Fragment) {
    // Uses the activity's fragment manager with a modal transition, while popBack uses
    // parentFragmentManager.
    requireActivity().supportFragmentManager.replaceFragment(fragment, addToBackStack = true, transitionType = TransitionType.Modal)
  }

  private fun popBack() {
    parentFragmentManager.popBackStack()
  }

  /**
   * Registered in a property initializer, which runs while the fragment is constructed, meeting
   * registerForActivityResult's need to register before the fragment is created.
   */
  private val telriTraLevelUpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    when (result.resultCode) {
      Activity.RESULT_OK -> {
        // Success clears the loading started in levelUpProfile.
        viewModel.setLoadingWithDelay(false)
      }
      // A failed TelriTra level up is not handled yet.
      Activity.RESULT_CANCELED -> {
        result.data?.let {
          when {
            it.hasExtra("extra_telritra_level_up_fail") -> {
            }
            else -> {}
          }
        }
      }
      else -> {}
    }
  }

  private val bankIdLevelUpLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
  ) { result ->
    when (result.resultCode) {
      Activity.RESULT_OK -> {
        // Success is logged before loading is cleared; result codes other than OK and CANCELED are
        // ignored.
        ProfileLevelUpEvents.logLevelUpSuccess(ProfileAnalytics.NavigationSource.Profile)
        viewModel.setLoadingWithDelay(false)
      }
      Activity.RESULT_CANCELED -> {
        // A cancelled result is classified by its data: an error extra gives Fail, data without it
        // gives Cancel, and no data at all also gives Cancel.
        val error = result.data?.let { data ->
          if (data.hasExtra("extra_bank_id_level_up_error")) {
            ProfileLevelUpEvents.LevelUpError.Fail
          } else {
            ProfileLevelUpEvents.LevelUpError.Cancel
          }
        } ?: ProfileLevelUpEvents.LevelUpError.Cancel
        ProfileLevelUpEvents.logLevelUpFail(error, ProfileAnalytics.NavigationSource.Profile)
      }
      else -> {}
    }
  }

  private fun startSigning() {
    // The start event is logged only when signing can launch; otherwise the user sees the
    // not-installed dialog.
    if (BankIdDialogs.isBankIdInstalled(context)) {
      ProfileLevelUpEvents.logLevelUpIdStart(navigationSource = ProfileAnalytics.NavigationSource.Profile)
      bankIdLevelUpLauncher.launch(
        navigator.bankIdSigningIntent(
          activity = requireActivity(),
          signingType = BankIdSigningExtras.LevelUp,
        ),
      )
    } else {
      BankIdDialogs.showBankIdNotInstalledDialog(
        context = context,
      )
    }
  }

  private fun registerIdentifyResultListener() {
    requireActivity().supportFragmentManager.setFragmentResultListener(
      "request_key_identify_profile",
      this,
    ) { _, bundle ->
      if (bundle.getBoolean("result_identify_profile_success")) {
        // getBoolean defaults to false, so a missing or false flag leaves the result unhandled; on
        // success the skeleton is hidden after 500.
        viewModel.setLoadingWithDelay(false, delaySkeleton = 500)
        clearFragmentResult("request_key_identify_profile")
      }
    }
  }

  private fun registerDelegateAttemptListener() {
    requireActivity().supportFragmentManager.setFragmentResultListener(
      "key_register_delegate_attempt_confirmation",
      this,
    ) { _, bundle ->
      val delegateAttemptId = bundle.getString("key_register_delegate_attempt_id") ?: return@setFragmentResultListener
      // Three lookups must all succeed: an attempt id, a current primary number and a phone number
      // whose delegateId matches; for example, an id matching no entry in phoneNumbers returns
      // without switching or navigating.
      val current = viewModel.uiState.value.phoneNumbers.firstOrNull { it.isPrimary } ?: return@setFragmentResultListener
      val delegateAttempt = viewModel.uiState.value.phoneNumbers.firstOrNull {
        it.delegateId == delegateAttemptId
      } ?: return@setFragmentResultListener
      viewModel.switchPrimaryPhone(current, delegateAttempt)
      showFragment(DelegateListFragment())
    }
  }

  companion object {
    /**
     * Creates the fragment with no arguments; all its data comes from the view model.
     */
    fun newInstance() = ManageAccountFragment()
  }
}
