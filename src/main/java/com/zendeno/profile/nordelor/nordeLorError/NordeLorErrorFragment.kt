/*
 * Shows a full-screen Compose error message for an ErrorState taken from the fragment arguments,
 * then sends the user either to the profile bottom tab or back to the previous screen. newInstance
 * writes the state and a go-back flag into the bundle, and getErrorState and
 * shouldGoBackToProfileTab read them back, so the fragment must be created through it before its
 * view is built. The OK button and the system back press both end in navigateBack. onCreate
 * registers the back callback, and onViewCreated matches the status bar to dark or light mode.
 */
package com.zendeno.profile.nordelor.nordeLorError

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import com.zendeno.Navigator
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.common.utils.setLightStatusBarColor
import com.zendeno.common.views.R
import com.zendeno.profile.nordelor.nordeLorError.data.ErrorState
import com.zendeno.profile.nordelor.nordeLorError.ui.ErrorMessage
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

/**
 * newInstance writes under these keys and the getters read under them, so both sides must use the
 * same constant.
 */
private const val ARG_ERROR_STATE = "arg_error_state"
private const val ARG_GO_BACK_TO_PROFILE_TAB = "arg_go_back_to_profile_tab"

@AndroidEntryPoint
class NordeLorErrorFragment : Hilt_NordeLorErrorFragment() {
    @Inject
    lateinit var navigator: Navigator

    private val screenView = AnalyticsScreenView.ErrorState

    // Handles only the first back press, then disables itself
    private val backPressHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                // Disabling first keeps the activity back press issued by navigateBack from being
                // routed into this handler again.
                isEnabled = false
                navigateBack()
            }
        }
    }

    /**
     * With the flag set, the current fragment is replaced by the navigator's profile tab fragment;
     * otherwise the activity runs its normal back handling.
     */
    fun navigateBack() {
        if (shouldGoBackToProfileTab()) {
            requireActivity().supportFragmentManager.replaceFragment(navigator.profileBottomTab())
        } else {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Android 13 and later use the typed getSerializable overload, and older versions cast the
     * result. A missing or wrongly typed value makes !! throw.
     */
    private fun getErrorState(): ErrorState {
        val arguments = requireArguments()
        return (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable(ARG_ERROR_STATE, ErrorState::class.java)
            } else {
                arguments.getSerializable(ARG_ERROR_STATE) as? ErrorState
            }
        )!!
    }

    private fun shouldGoBackToProfileTab(): Boolean {
        // getBoolean returns false when the key is absent.
        return requireArguments().getBoolean(ARG_GO_BACK_TO_PROFILE_TAB)
    }

    private fun isDarkMode(): Boolean {
        return context!!.resources.getBoolean(R.bool.isDarkMode)
    }

    override val analyticsScreenView: AnalyticsScreenView get() = screenView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressHandler)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = fragmentComposeScaffold(context) {
            val title = getErrorState().title
            // GENERIC has no descriptionTwo, so only the first string is shown; NETWORK gives
            // "first second", joined by one space.
            val description = stringResource(getErrorState().descriptionOne) +
                (getErrorState().descriptionTwo?.let { " " + stringResource(it) } ?: "")
            val icon = getErrorState().iconRes
            val state = getErrorState()
            // GENERIC gets the alert icon and surface colours; NETWORK falls to else and gets a
            // bright icon on the secondary surface.
            val iconColor = when (state) {
                ErrorState.GENERIC -> LocalColors.current.contentAlert
                else -> LocalColors.current.contentBright
            }
            val background = when (getErrorState()) {
                ErrorState.GENERIC -> LocalColors.current.surfaceAlert
                else -> LocalColors.current.surfaceSecondary
            }
            ErrorMessage(
                titleRes = title,
                description = description,
                iconRes = icon,
                iconColor = iconColor,
                backgroundColor = background,
                onOkClicked = { navigateBack() },
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isDarkMode()) {
            // Both branches use the same colour resource and differ only in the helper called.
            setDarkStatusBarColor(R.color.backgroundPrimary)
        } else {
            setLightStatusBarColor(R.color.backgroundPrimary)
        }
    }

    companion object {
        /**
         * goBackToProfileTab defaults to false, so back returns to the previous screen unless the
         * caller asks otherwise.
         */
        fun newInstance(errorState: ErrorState, goBackToProfileTab: Boolean = false): NordeLorErrorFragment = NordeLorErrorFragment().apply {
            arguments = bundleOf(ARG_ERROR_STATE to errorState, ARG_GO_BACK_TO_PROFILE_TAB to goBackToProfileTab)
        }
    }
}
