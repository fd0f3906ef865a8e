/*
 * Hosts a Compose preferences screen inside a fragment, sharing an activity-scoped view model with
 * the rest of the activity. The `is-modal` argument sets the padding and decides which back stack
 * is popped when the screen closes. Side effects from the screen flow into `handleSideEffect`. A
 * `Loading` effect in a success state first sends an open/closed result to the parent. Unless the
 * state is `None` or a `DorvelixLoadingFragment` is already shown, it then adds that fragment and
 * closes this screen once a result arrives under `loading-request-key`.
 */
package app.dorvelix.deliverylocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.core.addBackCallback
import app.dorvelix.R
import app.preferences.OrderService
import app.settings3.SettingsStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import dorvelix.preferences.compose.SetPreferenceScreen

@AndroidEntryPoint
internal class DorvelixPreferencesFragment : HiltBaseScreen() {

    @Inject
    internal lateinit var viewModelFactory: OrderService.ViewModelFactory

    @Inject
    internal lateinit var navigator: SettingsStore

    private val viewModel: DorvelixViewModel by activityViewModels()

    /**
     * Read once from the arguments written by `newInstance`. Missing arguments or a missing key
     * mean non-modal.
     */
    private val isModalFlag: Boolean by lazy {
        arguments?.getBoolean("is-modal") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                // The `Unit` key makes `refresh` run once, when this content first enters
                // composition, rather than on every recomposition.
                LaunchedEffect(Unit) {
                    viewModel.refresh()
                }
                Box(
                    modifier = if (isModalFlag) Modifier.systemBarsPadding() else Modifier,
                    contentAlignment = Alignment.Center
                ) {
                    SetPreferenceScreen(
                        viewModel = viewModel,
                        isModal = isModalFlag,
                        onClickClose = {
                            requireActivity().onBackPressed()
                        },
                        onBackPressed = {
                            navigateBack()
                        },
                        onClickAddDeliveryLocation = {
                            showDeliverySheet()
                        },
                        onSideEffect = { effect -> handleSideEffect(effect) },
                    )
                }
                // System back presses take the same route as the screen's own back action.
                addBackCallback {
                    navigateBack()
                }
            }
        }
    }

    private fun navigateBack() {
        // The view model is scoped to the activity, so it outlives this fragment; its saved state
        // is cleared before the pop.
        viewModel.clearSavedState()
        parentFragmentManager.popBackStack()
    }

    private fun showDeliverySheet() = lifecycleScope.launch {
        val sheet = DeliveryLocationBottomSheetFragment.newInstance()

        // Added to the activity's container and back stack, so a back press removes the sheet
        // again.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragment_container,
                sheet,
                "DeliveryLocationInputBottomSheetFragment",
            ).addToBackStack(null).commit()
    }

    private fun handleSideEffect(sideEffect: PreferencesSideEffect) = lifecycleScope.launch {
        when (sideEffect) {
            is PreferencesSideEffect.Loading -> {
                when (sideEffect.loadingScreen) {
                    // `Success` reports true and `SuccessCancellingDorvelix` reports false. Other
                    // loading states and `Error` effects report nothing.
                    LoadingState.Success -> saveOpenPreference(true)
                    LoadingState.SuccessCancellingDorvelix -> saveOpenPreference(false)
                    else -> Unit
                }
            }

            else -> Unit
        }

        // The tag matches the one used when adding the loading fragment below. While that fragment
        // is present, later effects return here without adding a second one or another listener.
        val isLoading = requireActivity().supportFragmentManager
            .findFragmentByTag("DorvelixLoadingFragment") != null
        if (isLoading) return@launch

        val activity = activity
        if (activity == null) {
            ErrorLogger.log(
                errorMsg = "Fragment is not attached to activity",
            )
            return@launch
        }

        // A `Loading` effect with `None` shows nothing more. `Error` effects and every other
        // loading state go on to show the loading fragment.
        if (sideEffect is PreferencesSideEffect.Loading && sideEffect.loadingScreen == LoadingState.None) {
            return@launch
        }

        // Close this screen once the loading screen reports back
        activity.supportFragmentManager.setFragmentResultListener(
            "loading-request-key",
            this@DorvelixPreferencesFragment,
        ) { _, _ ->
            if (isModalFlag) {
                // A modal screen pops the activity's back stack at once. Otherwise the parent's
                // stack is popped asynchronously.
                requireActivity().supportFragmentManager.popBackStackImmediate()
            } else {
                parentFragmentManager.popBackStack()
            }
        }

        val sheet = SideEffectFragment.newInstance()
        activity.supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragment_container,
                sheet,
                "DorvelixLoadingFragment",
            )
            .addToBackStack(null)
            .commit()
    }

    private fun saveOpenPreference(open: Boolean) {
        // Delivered to whatever listener the parent fragment manager has under this key, with the
        // boolean under the `_value` key.
        setFragmentResult(
            "open_dorvelix_preferences",
            bundleOf("open_dorvelix_preferences_value" to open)
        )
    }

    companion object {
        fun newInstance(isModal: Boolean): DorvelixPreferencesFragment {
            val fragment = DorvelixPreferencesFragment()
            // Fragment arguments are restored by the framework after recreation, so the flag
            // survives it.
            fragment.arguments = Bundle().apply {
                putBoolean("is-modal", isModal)
            }
            return fragment
        }
    }
}
