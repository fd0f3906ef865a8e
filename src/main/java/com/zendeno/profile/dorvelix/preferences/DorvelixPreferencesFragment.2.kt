/*
 * Shows a Compose preference screen in a fragment and drives it through a view model shared with
 * the activity. On first composition it starts loading, and the screen's callbacks either close
 * the fragment, open a delivery-location bottom sheet or hand a side effect back here. A loading
 * side effect may publish a true/false result to the parent and add a loading fragment, whose own
 * result pops the back stack. The "is-modal" argument, set through newInstance, controls the
 * navigation-bar padding and which back stack is popped.
 */
package com.zendeno.profile.dorvelix.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.onBackPressed
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.dorvelix.R
import com.zendeno.profile.dorvelix.preferences.compose.SetPreferenceScreen
import com.zendeno.ui.compose.interop.FragmentInsetsComposeView
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class DorvelixPreferencesFragment : Hilt_DorvelixPreferencesFragment() {

    @Inject
    internal lateinit var preferencesRepository: PreferencesRepository

    @Inject
    internal lateinit var commonPreferences: CommonPreferences

    /**
     * Scoped to the activity, so its state outlives this fragment; closeFragment clears it for
     * that reason.
     */
    private val viewModel: SetPreferencesViewModel by activityViewModels()

    /**
     * Read once on first use; missing arguments or key give false.
     */
    private val isModal by lazy { arguments?.getBoolean("is-modal") ?: false }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentInsetsComposeView = fragmentComposeScaffold(requireContext()) {

        val appRedesignEnabled = commonPreferences.appRedesignEnabled

        // The Unit key starts loading once when this content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.startLoading()
        }

        Box(
            modifier = if (isModal) {
                // Only the modal form pads for the navigation bar.
                Modifier.navigationBarsPadding()
            } else {
                Modifier
            },
            contentAlignment = Alignment.TopStart,
        ) {
            SetPreferenceScreen(
                viewModel = viewModel,
                isModal = isModal,
                onGoBack = { requireActivity().onBackPressed() },
                onClose = { closeFragment() },
                openBottomSheet = { showDeliveryLocationSheet() },
                handleSideEffect = { sideEffect -> handleSideEffect(sideEffect) },
                appRedesign = appRedesignEnabled
            )
        }

        // Back presses close through closeFragment, so saved state is cleared the same way as with
        // the close button.
        onBackPressed {
            closeFragment()
        }
    }

    private fun closeFragment() {
        // Cleared before popping so the next open of the screen starts without stale state.
        viewModel.clearSavedState()
        parentFragmentManager.popBackStackImmediate()
    }

    /**
     * launchWhenStarted suspends the transaction until the lifecycle is at least STARTED.
     */
    private fun showDeliveryLocationSheet() = lifecycleScope.launchWhenStarted {
        val fragment = DeliveryLocationBottomSheetFragment.newInstance()
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, fragment, "DeliveryLocationInputBottomSheetFragment")
            .addToBackStack(null)
            .commit()
    }

    private fun handleSideEffect(sideEffect: SideEffect) = lifecycleScope.launchWhenStarted {
        if (sideEffect is SideEffect.Loading) {
            // SuccessCancellingDorvelix publishes false and Success publishes true; this runs
            // before the duplicate check, so the result is published even when the loading screen
            // is already shown.
            when (sideEffect.loadingScreen) {
                LoadingScreen.SuccessCancellingDorvelix -> publishResult(false)
                LoadingScreen.Success -> publishResult(true)
                else -> Unit
            }
        }

        // The loading screen is already shown
        if (requireActivity()
                .supportFragmentManager
                .findFragmentByTag("DorvelixLoadingFragment") as SideEffectFragment? != null
        ) {
            // A loading fragment with this tag is already present, so no second one is stacked.
            return@launchWhenStarted
        }

        val fragmentActivity = activity
        if (fragmentActivity == null) {
            Timber.d("Fragment is not attached to activity")
            return@launchWhenStarted
        }

        // A None loading screen adds no fragment.
        if (sideEffect is SideEffect.Loading && sideEffect.loadingScreen == LoadingScreen.None) {
            return@launchWhenStarted
        }

        val fragmentManager = fragmentActivity.supportFragmentManager
        // Registering under the same key replaces any earlier listener, and it stays bound to this
        // fragment's lifecycle; any result from the loading fragment pops the stack.
        fragmentManager.setFragmentResultListener(
            "loading-request-key",
            this@DorvelixPreferencesFragment,
        ) { _, _ ->
            fun popFragmentStack() {
                // In modal use the activity's stack is popped asynchronously; otherwise the
                // parent's stack is popped immediately.
                if (isModal) {
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    parentFragmentManager.popBackStackImmediate()
                }
            }
            popFragmentStack()
        }
        fragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, SideEffectFragment.newInstance(), "DorvelixLoadingFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Sent through the parent fragment manager, so a listener there on
     * OPEN_DORVELIX_PREFERENCES_RESULT reads the boolean under OPEN_DORVELIX_PREFERENCES_VALUE.
     */
    private fun publishResult(result: Boolean) {
        setFragmentResult(
            OPEN_DORVELIX_PREFERENCES_RESULT,
            bundleOf(OPEN_DORVELIX_PREFERENCES_VALUE to result))
    }

    companion object {
        /**
         * Stores the flag under the key that isModal reads; without it the fragment acts as
         * non-modal.
         */
        fun newInstance(isModal: Boolean = false): DorvelixPreferencesFragment {
            return DorvelixPreferencesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is-modal", isModal)
                }
            }
        }

        const val OPEN_DORVELIX_PREFERENCES_RESULT = "open_dorvelix_preferences"
        const val OPEN_DORVELIX_PREFERENCES_VALUE = "open_dorvelix_preferences_value"
    }
}
