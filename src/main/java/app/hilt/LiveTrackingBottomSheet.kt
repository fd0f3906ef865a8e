/*
 * Shows a Compose bottom sheet that explains why live tracking is unavailable and offers a next
 * step, choosing its text, icons and buttons from a message type held in the fragment arguments.
 * newInstance stores that type and the two analytics origins in a Bundle, and the getters read
 * them back on every use, so the fragment must be built through newInstance. Each button replaces
 * this fragment with a login, sign-up or contact screen made by the injected navigator and adds
 * that transaction to the back stack. Closing posts a dismissal result and then pops the back
 * stack.
 */
package app.hilt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.analytics2.ProfileAnalytics
import app.compose.createComposeView
import app.core.TransitionType
import app.core.replaceFragment
import app.core.setStatusBarColor
import app.delivery3.LiveTrackMessageType
import app.resources2.StringIds
import app.resources3.ColorIds
import app.tracking.ui.BottomSheetType
import app.tracking.ui.trackingAccessBottomSheet
import com.zendeno.SysaLor
import com.zendeno.common.views.DrawableIds
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import o2.u1_2

/**
 * Hilt entry point, so the annotated field below is filled in when the fragment attaches, before
 * any view or click handler can use it.
 */
@AndroidEntryPoint
class LiveTrackingBottomSheet : HiltBaseFragment() {
    /**
     * Used only inside the click handlers, which run after attachment; if it were read earlier,
     * the lateinit field would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: SysaLor

    companion object {
        /**
         * Argument keys shared by newInstance and the getters below; each pair must use the same
         * constant, or the lookup finds nothing and the cast fails.
         */
        private const val ARG_TYPE_BOTTOM_SHEET = "arg_typ_bottom_sheet"
        private const val ARG_DELEGATE_ORIGIN_BOTTOM_SHEET = "arg_delegate_origin_bottom_sheet"
        private const val ARG_LOGIN_ORIGIN_BOTTOM_SHEET = "arg_login_origin_bottom_sheet"

        /**
         * Only factory that fills the arguments; all three values are enum-like serializables, so
         * they survive in the saved fragment state when the fragment is recreated.
         */
        fun newInstance(
            type: LiveTrackMessageType,
            delegateOrigin: ProfileAnalytics.DelegateOrigin,
            loginOrigin: ProfileAnalytics.LoginOrigin,
        ): LiveTrackingBottomSheet {
            return LiveTrackingBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_TYPE_BOTTOM_SHEET, type)
                    putSerializable(ARG_DELEGATE_ORIGIN_BOTTOM_SHEET, delegateOrigin)
                    putSerializable(ARG_LOGIN_ORIGIN_BOTTOM_SHEET, loginOrigin)
                }
            }
        }
    }

    /**
     * Read from the arguments on each access, not cached. requireArguments throws if no Bundle was
     * set, and a missing key makes the non-null cast throw.
     */
    private val delegateOrigin get() = requireArguments().getSerializable(ARG_DELEGATE_ORIGIN_BOTTOM_SHEET) as ProfileAnalytics.DelegateOrigin
    private val loginOrigin get() = requireArguments().getSerializable(ARG_LOGIN_ORIGIN_BOTTOM_SHEET) as ProfileAnalytics.LoginOrigin
    private val messageType get() = requireArguments().getSerializable(ARG_TYPE_BOTTOM_SHEET) as LiveTrackMessageType

    /**
     * Builds the view as a Compose host rather than inflating a layout; the branch is picked from
     * messageType each time the content is composed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeView(
            requireContext(),
            surfaceColor = u1_2.b.f(),
            view = {
                when (messageType) {
                    // Same buttons as NotLoggedInEta: primary starts sign-up and secondary starts
                    // login; only the title and description strings differ.
                    LiveTrackMessageType.NotLoggedIn -> {
                        trackingAccessBottomSheet(
                            titleId = StringIds.tracking_messages_not_logged_in_title,
                            descId = StringIds.tracking_messages_not_logged_in_description,
                            primaryButtonText = StringIds.general_createAccount_action,
                            secondaryButtonText = StringIds.general_logIn_action,
                            primaryButtonClick = { showSignUp() },
                            secondaryButtonClick = { showLogin() },
                            bottomSheetType = BottomSheetType.Standard,
                            onClose = { dismissSheet() },
                        )
                    }
                    // Two-button Delegates layout: phone icon leads to showDelegate and envelope
                    // icon to showAddContact. MissingDelegateEta uses the same layout and title
                    // with an ETA description.
                    LiveTrackMessageType.MissingDelegate -> {
                        trackingAccessBottomSheet(
                            titleId = StringIds.tracking_messages_missing_delegates_title,
                            descId = StringIds.tracking_messages_missing_delegates_description,
                            primaryButtonText = StringIds.profile_addMobile_action,
                            primaryIcon = DrawableIds.ic_phone_add,
                            secondaryButtonText = StringIds.profile_addEmail_action,
                            secondaryIcon = DrawableIds.ic_envelope_add,
                            primaryButtonClick = { showDelegate() },
                            secondaryButtonClick = { showAddContact() },
                            bottomSheetType = BottomSheetType.Delegates,
                            onClose = { dismissSheet() },
                        )
                    }
                    // Single Continue button, so no secondary text, icon or click is passed. Phone
                    // variants go to showDelegate, while the email variants below go to
                    // showAddContact.
                    LiveTrackMessageType.MissingDelegatePhone -> {
                        trackingAccessBottomSheet(
                            titleId = StringIds.tracking_messages_missing_delegates_title_missing_phone,
                            descId = StringIds.tracking_messages_missing_delegates_description_missing_phone,
                            primaryButtonText = StringIds.general_continue_action,
                            primaryButtonClick = { showDelegate() },
                            bottomSheetType = BottomSheetType.Standard,
                            onClose = { dismissSheet() },
                        )
                    }
                    LiveTrackMessageType.MissingDelegateEmail -> {
                        trackingAccessBottomSheet(
                            titleId = StringIds.tracking_messages_missing_delegates_title_missing_email,
                            descId = StringIds.tracking_messages_missing_delegates_description_missing_email,
                            primaryButtonText = StringIds.general_continue_action,
                            primaryButtonClick = { showAddContact() },
                            bottomSheetType = BottomSheetType.Standard,
                            onClose = { dismissSheet() },
                        )
                    }
                    LiveTrackMessageType.NotLoggedInEta -> {
                        trackingAccessBottomSheet(
                            titleId = StringIds.tracking_messages_not_logged_in_title_eta,
                            descId = StringIds.tracking_messages_not_logged_in_description_eta,
                            primaryButtonText = StringIds.general_createAccount_action,
                            secondaryButtonText = StringIds.general_logIn_action,
                            primaryButtonClick = { showSignUp() },
                            secondaryButtonClick = { showLogin() },
                            bottomSheetType = BottomSheetType.Standard,
                            onClose = { dismissSheet() },
                        )
                    }
                    LiveTrackMessageType.MissingDelegateEta -> {
                        trackingAccessBottomSheet(
                            titleId = StringIds.tracking_messages_missing_delegates_title,
                            descId = StringIds.tracking_messages_missing_delegates_description_eta,
                            primaryButtonText = StringIds.profile_addMobile_action,
                            primaryIcon = DrawableIds.ic_phone_add,
                            secondaryButtonText = StringIds.profile_addEmail_action,
                            secondaryIcon = DrawableIds.ic_envelope_add,
                            primaryButtonClick = { showDelegate() },
                            secondaryButtonClick = { showAddContact() },
                            bottomSheetType = BottomSheetType.Delegates,
                            onClose = { dismissSheet() },
                        )
                    }
                    // Example: MissingDelegatePhoneEta reuses the missing-phone title, takes the
                    // ETA missing-phone description, and Continue opens the navigator's
                    // registration fragment.
                    LiveTrackMessageType.MissingDelegatePhoneEta -> {
                        trackingAccessBottomSheet(
                            titleId = StringIds.tracking_messages_missing_delegates_title_missing_phone,
                            descId = StringIds.tracking_messages_missing_delegates_description_missing_phone_eta,
                            primaryButtonText = StringIds.general_continue_action,
                            primaryButtonClick = { showDelegate() },
                            bottomSheetType = BottomSheetType.Standard,
                            onClose = { dismissSheet() },
                        )
                    }
                    LiveTrackMessageType.MissingDelegateEmailEta -> {
                        trackingAccessBottomSheet(
                            titleId = StringIds.tracking_messages_missing_delegates_title_missing_email,
                            descId = StringIds.tracking_messages_missing_delegates_description_missing_email_eta,
                            primaryButtonText = StringIds.general_continue_action,
                            primaryButtonClick = { showAddContact() },
                            bottomSheetType = BottomSheetType.Standard,
                            onClose = { dismissSheet() },
                        )
                    }
                    else -> Unit
                }
            },
        )
    }

    /**
     * Shared close handler for every branch, passed as onClose.
     */
    private fun dismissSheet() {
        // Posts the result before popping, so a listener on the activity's fragment manager for
        // "bottom_sheet_dismissed" receives dismissed=true even though this fragment is leaving.
        requireActivity().supportFragmentManager.setFragmentResult(
            "bottom_sheet_dismissed",
            bundleOf("dismissed" to true),
        )
        // Pops the top entry of the activity-level manager, the same manager the show methods use
        // for their replace transactions.
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Sign-up and login differ only in the LoginFlow value handed to the navigator; both pass
     * loginOrigin and delegateOrigin for analytics.
     */
    private fun showSignUp() {
        // Uses the activity's manager, not childFragmentManager, so the new screen takes this
        // sheet's place; addToBackStack=true lets Back return to the sheet.
        requireActivity()
            .supportFragmentManager
            .replaceFragment(
                fragment = with(navigator) {
                    iamLoginFragmentDefaults(
                        loginOrigin,
                        delegateOrigin,
                        ProfileAnalytics.LoginFlow.SignUp,
                    )
                },
                addToBackStack = true,
                animate = true,
                transitionType = TransitionType.Modal,
            )
    }

    private fun showLogin() {
        requireActivity()
            .supportFragmentManager
            .replaceFragment(
                fragment = with(navigator) {
                    iamLoginFragmentDefaults(
                        loginOrigin,
                        delegateOrigin,
                        ProfileAnalytics.LoginFlow.Login,
                    )
                },
                addToBackStack = true,
                animate = true,
                transitionType = TransitionType.Modal,
            )
    }

    /**
     * Opens the navigator's welcome fragment; reached from the envelope button in the Delegates
     * layout and from Continue in both missing-email variants.
     */
    private fun showAddContact() {
        requireActivity()
            .supportFragmentManager
            .replaceFragment(
                fragment = with(navigator) {
                    createWelcomeFragment(delegateOrigin)
                },
                addToBackStack = true,
                animate = true,
                transitionType = TransitionType.Modal,
            )
    }

    /**
     * Opens the navigator's registration fragment; reached from the phone button in the Delegates
     * layout and from Continue in both missing-phone variants. Like the other show methods, it
     * needs only delegateOrigin.
     */
    private fun showDelegate() {
        requireActivity()
            .supportFragmentManager
            .replaceFragment(
                fragment = with(navigator) {
                    createRegistrationFragment(delegateOrigin)
                },
                addToBackStack = true,
                animate = true,
                transitionType = TransitionType.Modal,
            )
    }

    /**
     * Runs after onCreateView has returned the Compose host.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the status bar transparent while the sheet is shown.
        setStatusBarColor(ColorIds.transparent)
    }
}
