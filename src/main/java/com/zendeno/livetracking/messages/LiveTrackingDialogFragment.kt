/*
 * Shows a transparent Compose bottom sheet that explains why live tracking is unavailable and
 * offers the fitting next step. A caller builds it with newInstance, which stores a message type
 * and two analytics origins as Serializable arguments. onCreateView reads the type and picks the
 * sheet's texts, icons and button handlers. The button handlers call navigator and replace the
 * current fragment with a sign-up, login or delegate-registration screen, passing the stored
 * origins along. Closing the sheet posts a fragment result on the activity's fragment manager and
 * then pops the back stack.
 */
package com.zendeno.livetracking.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.data.LiveTrackMessageType
import com.zendeno.tracking.common.ui.composables.DialogButtonsType
import com.zendeno.tracking.common.ui.composables.TrackingAccessBottomSheet
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zendeno.common.R as CommonR
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR

/**
 * Hilt injects navigator into this fragment, so it must be hosted by an activity that Hilt also
 * handles.
 */
@AndroidEntryPoint
class LiveTrackingDialogFragment : Hilt_LiveTrackingDialogFragment() {

    /**
     * This is a lateinit property, so reading it before injection throws. It is read only inside
     * the click handlers, which run after the view exists.
     */
    @Inject lateinit var navigator: Navigator

    /**
     * The three argument keys are used only by newInstance and the three getters below. Each key
     * must be written and read under the same string, or the matching getter's cast fails.
     */
    companion object {
        private const val ARG_TYPE_BOTTOM_SHEET = "arg_typ_bottom_sheet"
        private const val ARG_DELEGATE_ORIGIN_BOTTOM_SHEET = "arg_delegate_origin_bottom_sheet"
        private const val ARG_LOGIN_ORIGIN_BOTTOM_SHEET = "arg_login_origin_bottom_sheet"

        /**
         * Any listener that wants to hear of the dismissal must register on the activity's
         * supportFragmentManager under this exact key string, not on a child or parent manager.
         */
        private const val BOTTOM_SHEET_DISMISS_REQUEST_KEY = "bottom_sheet_dismissed"

        /**
         * This is the only shown way to supply the arguments. A fragment made with the plain
         * constructor has no arguments bundle, so requireArguments throws as soon as the view or a
         * button reads the type or origins.
         */
        fun newInstance(
            type: LiveTrackMessageType,
            delegateOrigin: ProfileAnalytics.DelegateOrigin,
            loginOrigin: ProfileAnalytics.LoginOrigin
        ): LiveTrackingDialogFragment {
            val fragment = LiveTrackingDialogFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARG_TYPE_BOTTOM_SHEET, type)
                putSerializable(ARG_DELEGATE_ORIGIN_BOTTOM_SHEET, delegateOrigin)
                putSerializable(ARG_LOGIN_ORIGIN_BOTTOM_SHEET, loginOrigin)
            }
            return fragment
        }
    }

    // Reports the dismissal to the activity's fragment manager, then pops this sheet.
    private fun dismiss() {
        // The result is set before popping. After popBackStackImmediate removes this fragment, a
        // second requireActivity call could find it detached and throw.
        requireActivity().supportFragmentManager.setFragmentResult(
            BOTTOM_SHEET_DISMISS_REQUEST_KEY,
            bundleOf("dismissed" to true)
        )
        // This pops synchronously whatever entry is on top of the activity's back stack, so it
        // only closes this sheet when the sheet was added as the top entry.
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    /**
     * If the key is missing, getSerializable returns null and the cast to a non-null type throws.
     * The two origin getters below behave the same way.
     */
    private fun getMessageType(): LiveTrackMessageType = requireArguments().getSerializable(ARG_TYPE_BOTTOM_SHEET) as LiveTrackMessageType

    private fun getDelegateOrigin(): ProfileAnalytics.DelegateOrigin = requireArguments().getSerializable(ARG_DELEGATE_ORIGIN_BOTTOM_SHEET) as ProfileAnalytics.DelegateOrigin

    private fun getLoginOrigin(): ProfileAnalytics.LoginOrigin = requireArguments().getSerializable(ARG_LOGIN_ORIGIN_BOTTOM_SHEET) as ProfileAnalytics.LoginOrigin

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The scaffold background is transparent, so the screen underneath stays visible around
        // the sheet.
        return fragmentComposeScaffold(
            requireContext(),
            backgroundColor = Color.Transparent,
        ) {
            // The type is read inside the composable content, so it is re-read from the arguments
            // each time this lambda runs. Any LiveTrackMessageType value not listed falls into the
            // empty else branch and shows no sheet.
            when (getMessageType()) {
                // Create account opens the login flow with Action.SignUp, and Log in opens it with
                // Action.Login. The Eta variant below wires the same buttons and only changes the
                // title and description.
                LiveTrackMessageType.NotLoggedIn -> {
                    TrackingAccessBottomSheet(
                        titleRes = TranslationsR.string.tracking_messages_not_logged_in_title,
                        descriptionRes = TranslationsR.string.tracking_messages_not_logged_in_description,
                        primaryButtonRes = TranslationsR.string.general_createAccount_action,
                        secondaryButtonRes = TranslationsR.string.general_logIn_action,
                        onPrimaryButtonClicked = { showSignUp() },
                        onSecondaryButtonClicked = { showLogin() },
                        buttonsState = DialogButtonsType.Standard,
                        dismiss = { dismiss() },
                    )
                }
                // When both delegates are missing, the sheet shows two icon buttons in the
                // Delegates layout, phone first and then email. The Eta variant below keeps this
                // title and only swaps the description.
                LiveTrackMessageType.MissingDelegate -> {
                    TrackingAccessBottomSheet(
                        titleRes = TranslationsR.string.tracking_messages_missing_delegates_title,
                        descriptionRes = TranslationsR.string.tracking_messages_missing_delegates_description,
                        primaryButtonRes = TranslationsR.string.profile_addMobile_action,
                        primaryButtonIconRes = ViewsR.drawable.ic_phone_add,
                        secondaryButtonRes = TranslationsR.string.profile_addEmail_action,
                        secondaryButtonIconRes = ViewsR.drawable.ic_envelope_add,
                        onPrimaryButtonClicked = { showRegisterPhone() },
                        onSecondaryButtonClicked = { showRegisterEmail() },
                        buttonsState = DialogButtonsType.Delegates,
                        dismiss = { dismiss() },
                    )
                }
                // When only the phone is missing, the sheet shows a single Continue button with no
                // secondary button. For example, newInstance(MissingDelegatePhone, d, l) shows
                // this sheet, and tapping Continue calls profileRegisterPhoneDelegate(d).
                LiveTrackMessageType.MissingDelegatePhone -> {
                    TrackingAccessBottomSheet(
                        titleRes = TranslationsR.string.tracking_messages_missing_delegates_title_missing_phone,
                        descriptionRes = TranslationsR.string.tracking_messages_missing_delegates_description_missing_phone,
                        primaryButtonRes = TranslationsR.string.general_continue_action,
                        onPrimaryButtonClicked = { showRegisterPhone() },
                        buttonsState = DialogButtonsType.Standard,
                        dismiss = { dismiss() },
                    )
                }
                // This mirrors the phone-only case, but Continue routes to email registration
                // instead.
                LiveTrackMessageType.MissingDelegateEmail -> {
                    TrackingAccessBottomSheet(
                        titleRes = TranslationsR.string.tracking_messages_missing_delegates_title_missing_email,
                        descriptionRes = TranslationsR.string.tracking_messages_missing_delegates_description_missing_email,
                        primaryButtonRes = TranslationsR.string.general_continue_action,
                        onPrimaryButtonClicked = { showRegisterEmail() },
                        buttonsState = DialogButtonsType.Standard,
                        dismiss = { dismiss() },
                    )
                }
                // This differs from NotLoggedIn only by its _eta string resources.
                LiveTrackMessageType.NotLoggedInEta -> {
                    TrackingAccessBottomSheet(
                        titleRes = TranslationsR.string.tracking_messages_not_logged_in_title_eta,
                        descriptionRes = TranslationsR.string.tracking_messages_not_logged_in_description_eta,
                        primaryButtonRes = TranslationsR.string.general_createAccount_action,
                        secondaryButtonRes = TranslationsR.string.general_logIn_action,
                        onPrimaryButtonClicked = { showSignUp() },
                        onSecondaryButtonClicked = { showLogin() },
                        buttonsState = DialogButtonsType.Standard,
                        dismiss = { dismiss() },
                    )
                }
                // This shares its title with MissingDelegate and uses the _eta description.
                LiveTrackMessageType.MissingDelegateEta -> {
                    TrackingAccessBottomSheet(
                        titleRes = TranslationsR.string.tracking_messages_missing_delegates_title,
                        descriptionRes = TranslationsR.string.tracking_messages_missing_delegates_description_eta,
                        primaryButtonRes = TranslationsR.string.profile_addMobile_action,
                        primaryButtonIconRes = ViewsR.drawable.ic_phone_add,
                        secondaryButtonRes = TranslationsR.string.profile_addEmail_action,
                        secondaryButtonIconRes = ViewsR.drawable.ic_envelope_add,
                        onPrimaryButtonClicked = { showRegisterPhone() },
                        onSecondaryButtonClicked = { showRegisterEmail() },
                        buttonsState = DialogButtonsType.Delegates,
                        dismiss = { dismiss() },
                    )
                }
                // This reuses the phone-only title with an _eta description.
                LiveTrackMessageType.MissingDelegatePhoneEta -> {
                    TrackingAccessBottomSheet(
                        titleRes = TranslationsR.string.tracking_messages_missing_delegates_title_missing_phone,
                        descriptionRes = TranslationsR.string.tracking_messages_missing_delegates_description_missing_phone_eta,
                        primaryButtonRes = TranslationsR.string.general_continue_action,
                        onPrimaryButtonClicked = { showRegisterPhone() },
                        buttonsState = DialogButtonsType.Standard,
                        dismiss = { dismiss() },
                    )
                }
                LiveTrackMessageType.MissingDelegateEmailEta -> {
                    TrackingAccessBottomSheet(
                        titleRes = TranslationsR.string.tracking_messages_missing_delegates_title_missing_email,
                        descriptionRes = TranslationsR.string.tracking_messages_missing_delegates_description_missing_email_eta,
                        primaryButtonRes = TranslationsR.string.general_continue_action,
                        onPrimaryButtonClicked = { showRegisterEmail() },
                        buttonsState = DialogButtonsType.Standard,
                        dismiss = { dismiss() },
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * This differs from showLogin only in the Action it passes. Both forward the login and
     * delegate origins taken from the arguments.
     */
    private fun showSignUp() {
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.iamLogin(
                origin = getLoginOrigin(),
                delegateOrigin = getDelegateOrigin(),
                action = ProfileAnalytics.Action.SignUp
            ),
            transitionType = ZendeNoTransition.Modal,
            addToBackStack = true
        )
    }

    /**
     * This is the same call as showSignUp, but with ProfileAnalytics.Action.Login.
     */
    private fun showLogin() {
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.iamLogin(
                origin = getLoginOrigin(),
                delegateOrigin = getDelegateOrigin(),
                action = ProfileAnalytics.Action.Login
            ),
            transitionType = ZendeNoTransition.Modal,
            addToBackStack = true
        )
    }

    /**
     * The delegate-registration screens receive only the delegate origin. The login origin is used
     * solely by the two login paths.
     */
    private fun showRegisterEmail() {
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.profileRegisterEmailDelegate(getDelegateOrigin()),
            transitionType = ZendeNoTransition.Modal,
            addToBackStack = true
        )
    }

    private fun showRegisterPhone() {
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.profileRegisterPhoneDelegate(getDelegateOrigin()),
            transitionType = ZendeNoTransition.Modal,
            addToBackStack = true
        )
    }

    /**
     * The status bar color is set here, after the view exists, because the fragment must already
     * be attached for this call to act on its activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDarkStatusBarColor(CommonR.color.transparent)
    }

}
