/*
 * Shows a full-screen Compose error message whose title, text, icon and colours come from a
 * NordeLorErrorType passed through create. The error type and the go-back-to-profile flag live
 * only in the fragment arguments and are reread on each access. The dismiss button and the system
 * back press both end in handleBack, which either swaps in the inbox fragment from the injected
 * navigator or hands control back to the activity.
 */
package app.hilt.fragment

import app.analytics2.AnalyticsScreen
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import com.zendeno.FragmentFactory
import com.zendeno.common.views.BoolResIds
import com.zendeno.common.views.ColorResIds
import com.zendeno.profile.nordelor.nordeLorError.data.NordeLorErrorType
import composeutils.composeView
import designsystem.LocalColors
import app.profile.error.ErrorMessage
import fragmentutils.replaceFragment
import fragmentutils.setStatusBarColor
import fragmentutils.setStatusBarColorLight
import javax.inject.Inject

class NordeLorErrorFragment : HiltBaseFragment() {

    @Inject
    lateinit var navigator: FragmentFactory

    override val analyticsScreen = AnalyticsScreen.ErrorState

    /**
     * Read from the arguments on every access, so it survives recreation; throws if create was
     * bypassed and the arguments lack a serializable NordeLorErrorType.
     */
    private val errorState: NordeLorErrorType
        get() = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(ARG_ERROR_STATE, NordeLorErrorType::class.java)
            } else {
                it.getSerializable(ARG_ERROR_STATE) as? NordeLorErrorType
            }
        }!!

    private val shouldGoBackToProfile: Boolean
        get() = requireArguments().getBoolean(ARG_GO_BACK_TO_PROFILE)

    private val isDarkMode: Boolean
        get() = requireContext().resources.getBoolean(BoolResIds.isDarkMode)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback only intercepts back while the
        // fragment is at least started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        composeView(requireContext()) {
            // The description joins the first string with an optional second one, separated by a
            // single space; with no second string it is the first alone. GENERIC gets its own icon
            // and title colours, and every other type gets the error ones.
            ErrorMessage(
                title = errorState.title,
                description = stringResource(errorState.descriptionOne) + (errorState.descriptionTwo?.toInt()
                    ?.let { " ${stringResource(it)}" } ?: ""),
                icon = errorState.iconRes,
                iconColor = if (errorState == NordeLorErrorType.GENERIC)
                    LocalColors.current.iconColorGeneric
                else
                    LocalColors.current.iconColorError,
                titleColor = if (errorState == NordeLorErrorType.GENERIC)
                    LocalColors.current.titleColorGeneric
                else
                    LocalColors.current.titleColorError,
                onButtonClicked = {
                    handleBack()
                }
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar takes the primary background colour either way; the light variant is
        // chosen when the dark-mode boolean resource is false.
        if (isDarkMode) {
            setStatusBarColor(ColorResIds.backgroundPrimary)
        } else {
            setStatusBarColorLight(ColorResIds.backgroundPrimary)
        }
    }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                // Disabled first so a fallback to the activity's back handling does not loop back here
                isEnabled = false
                handleBack()
            }
        }
    }

    /**
     * From the button with the flag unset, the activity's back press reaches backPressCallback
     * while it is still enabled, which disables it and calls this again, so the second pass falls
     * through to the activity's default back handling.
     */
    private fun handleBack() {
        if (shouldGoBackToProfile) {
            requireActivity().supportFragmentManager.replaceFragment(
                fragment = navigator.createInboxFragment()
            )
        } else {
            requireActivity().onBackPressed()
        }
    }

    companion object {
        private const val ARG_ERROR_STATE = "arg_error_state"
        private const val ARG_GO_BACK_TO_PROFILE = "arg_go_back_to_profile_tab"

        /**
         * Packs both values into the arguments bundle so they are restored with the fragment,
         * storing the enum as a Serializable. goBackToProfileTab defaults to false, so leaving
         * goes through the activity's back handling.
         */
        fun create(
            errorState: NordeLorErrorType,
            goBackToProfileTab: Boolean = false,
        ) = NordeLorErrorFragment().apply {
            arguments = bundleOf(
                ARG_ERROR_STATE to errorState,
                ARG_GO_BACK_TO_PROFILE to goBackToProfileTab,
            )
        }
    }
}
