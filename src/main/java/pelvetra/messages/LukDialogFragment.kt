/*
 * Shows a bottom sheet that picks one prompt from a sheet-type argument and turns the user's
 * choice into navigation or a fragment result. newInstance packs the type and two analytics
 * origins into the arguments, and three computed properties read them back. onCreateView builds a
 * Compose view whose content branches on the type, and each branch wires its buttons to private
 * helpers. The sign-up, login, welcome and registration helpers go through showSheet, which calls
 * e1 and then replaces with a fragment from navigator. The level-up and dismiss helpers instead
 * post fragment results on the activity's fragment manager, then call e1 or h1.
 */
package pelvetra.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics2.ProfileAnalytics
import app.compose.createComposeView
import app.core.TransitionType
import app.core.replaceFragment
import app.core.setStatusBarColor
import app.delivery3.DeliveryPhotoBottomSheetType
import app.resources2.StringIds
import app.resources3.ColorIds
import app.tracking.ui.TrackingAccessBottomSheet
import app.tracking.ui.TrackingSheetStyle
import com.zendeno.FragmentFactory
import com.zendeno.common.views.DrawableIds
import androidx.compose.ui.graphics.Color

/**
 * Every piece of per-instance data lives in the arguments Bundle, not in fields, so it survives
 * the fragment being recreated from saved state.
 */
class LukDialogFragment() : BaseSheetFragment() {
    /**
     * This is read only inside the four navigation helpers, so it must be assigned before any
     * sign-up, login, add-mobile, add-email or continue button is tapped. Reading it while
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: FragmentFactory

    companion object {
        /**
         * These are the Bundle keys shared by newInstance and the three getters below, so a key
         * changed in one place must change in the other.
         */
        private const val SHEET_TYPE = "arg_type_bottom_sheet"
        private const val LOGIN_ORIGIN = "arg_login_origin_bottom_sheet"
        private const val DELEGATE_ORIGIN = "arg_delegate_origin_bottom_sheet"

        /**
         * This is the intended way to create the sheet. The getters read each value back with
         * getSerializable and a cast, so the three values must go in as Serializable objects.
         */
        fun newInstance(
            type: DeliveryPhotoBottomSheetType,
            loginOrigin: ProfileAnalytics.LoginOrigin,
            delegateOrigin: ProfileAnalytics.DelegateOrigin,
        ): LukDialogFragment {
            return LukDialogFragment().apply {
                arguments = bundleOf(
                    SHEET_TYPE to type,
                    LOGIN_ORIGIN to loginOrigin,
                    DELEGATE_ORIGIN to delegateOrigin,
                )
            }
        }
    }

    /**
     * The property re-reads the arguments on every access instead of caching them.
     * requireArguments throws IllegalStateException if the fragment was built without arguments.
     * The cast throws if the key is absent, because a null result cannot be cast to the non-null
     * type.
     */
    private val sheetType: DeliveryPhotoBottomSheetType
        get() = requireArguments().getSerializable(SHEET_TYPE) as DeliveryPhotoBottomSheetType

    private val loginOrigin: ProfileAnalytics.LoginOrigin
        get() = requireArguments().getSerializable(LOGIN_ORIGIN) as ProfileAnalytics.LoginOrigin

    private val delegateOrigin: ProfileAnalytics.DelegateOrigin
        get() = requireArguments().getSerializable(DELEGATE_ORIGIN) as ProfileAnalytics.DelegateOrigin

    /**
     * The view is rebuilt from sheetType alone. A type that matches none of the listed cases falls
     * into the empty else branch, leaving the Compose view with no sheet content. Every listed
     * case passes dismissBottomSheet as onDismiss.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // with(requireContext()) makes the context the receiver, so `this` below is the Context
        // passed to createComposeView.
        with(requireContext()) {
            return createComposeView(
                context = this,
                color = Color.Transparent,
                additionalContent = {
                    when (sheetType) {
                        // Both buttons open the same login fragment with the same two origins.
                        // They differ only in LoginFlow: the primary button uses SignUp and the
                        // secondary button uses Login.
                        DeliveryPhotoBottomSheetType.NotLoggedIn -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.pod_accountNeeded_title,
                                description = StringIds.pod_accountNeeded_text,
                                primaryActionText = StringIds.general_createAccount_action,
                                secondaryActionText = StringIds.general_logIn_action,
                                onPrimaryActionClick = { navigateToSignUp() },
                                onSecondaryActionClick = { navigateToLogin() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Standard,
                            )
                        }

                        // This prompt has a single button. It does not navigate but posts the
                        // level-up result, so whatever listens for that key decides what happens
                        // next.
                        DeliveryPhotoBottomSheetType.NotLevelledUpDK -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.pod_verifyProfileTelriTra_label,
                                description = StringIds.pod_verifyProfileTelriTra_text,
                                illustrationId = DrawableIds.ic_large_shield_done,
                                primaryActionText = StringIds.general_identifyTelriTra_action,
                                primaryActionIcon = DrawableIds.ic_shield_check,
                                onPrimaryActionClick = { notifyLevelUp() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Standard,
                            )
                        }

                        // Two buttons use the Delegates style. Add mobile goes to the welcome
                        // fragment, and add email goes to the registration fragment, both built
                        // from delegateOrigin only.
                        DeliveryPhotoBottomSheetType.MissingDelegate -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.dialog_missingContactDetails_title,
                                description = StringIds.pod_missingContactDetails_text,
                                primaryActionText = StringIds.profile_addMobile_action,
                                primaryActionIcon = DrawableIds.ic_phone_add,
                                secondaryActionText = StringIds.profile_addEmail_action,
                                secondaryActionIcon = DrawableIds.ic_envelope_add,
                                onPrimaryActionClick = { navigateToDelegateLogin() },
                                onSecondaryActionClick = { navigateToDelegateAdd() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Delegates,
                            )
                        }

                        // Continue goes to the same registration fragment as the add-email button
                        // of MissingDelegate.
                        DeliveryPhotoBottomSheetType.MissingDelegateEmail -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.dialog_missingEmailAddress_title,
                                description = StringIds.pod_missingEmailAddress_text,
                                primaryActionText = StringIds.general_continue_action,
                                onPrimaryActionClick = { navigateToDelegateAdd() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Standard,
                            )
                        }

                        // Continue goes to the same welcome fragment as the add-mobile button of
                        // MissingDelegate, not to registration.
                        DeliveryPhotoBottomSheetType.MissingDelegatePhone -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.dialog_missingMobileNumber_title,
                                description = StringIds.pod_missingMobileNumber_text,
                                primaryActionText = StringIds.general_continue_action,
                                onPrimaryActionClick = { navigateToDelegateLogin() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Standard,
                            )
                        }

                        // The Deviation cases use the same buttons, callbacks and styles as their
                        // non-Deviation counterparts above. They differ only in some of their
                        // title and description strings, so a callback changed in one case likely
                        // needs the same change in its counterpart.
                        DeliveryPhotoBottomSheetType.DeviationNotLoggedIn -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.poad_accountNeeded_label,
                                description = StringIds.poad_accountNeededTelriTra_text,
                                primaryActionText = StringIds.general_createAccount_action,
                                secondaryActionText = StringIds.general_logIn_action,
                                onPrimaryActionClick = { navigateToSignUp() },
                                onSecondaryActionClick = { navigateToLogin() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Standard,
                            )
                        }

                        DeliveryPhotoBottomSheetType.DeviationNotLevelledUpDK -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.poad_verifyProfile_label,
                                description = StringIds.poad_verifyProfileTelriTra_text,
                                illustrationId = DrawableIds.ic_large_shield_done,
                                primaryActionText = StringIds.general_identifyTelriTra_action,
                                primaryActionIcon = DrawableIds.ic_shield_check,
                                onPrimaryActionClick = { notifyLevelUp() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Standard,
                            )
                        }

                        DeliveryPhotoBottomSheetType.DeviationMissingDelegate -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.dialog_missingContactDetails_title,
                                description = StringIds.poad_missingContactDetails_text,
                                primaryActionText = StringIds.profile_addMobile_action,
                                primaryActionIcon = DrawableIds.ic_phone_add,
                                secondaryActionText = StringIds.profile_addEmail_action,
                                secondaryActionIcon = DrawableIds.ic_envelope_add,
                                onPrimaryActionClick = { navigateToDelegateLogin() },
                                onSecondaryActionClick = { navigateToDelegateAdd() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Delegates,
                            )
                        }

                        DeliveryPhotoBottomSheetType.DeviationMissingDelegateEmail -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.dialog_missingEmailAddress_title,
                                description = StringIds.poad_missingEmailAddress_text,
                                primaryActionText = StringIds.general_continue_action,
                                onPrimaryActionClick = { navigateToDelegateAdd() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Standard,
                            )
                        }

                        DeliveryPhotoBottomSheetType.DeviationMissingDelegatePhone -> {
                            TrackingAccessBottomSheet(
                                title = StringIds.dialog_missingMobileNumber_title,
                                description = StringIds.poad_missingMobileNumber_text,
                                primaryActionText = StringIds.general_continue_action,
                                onPrimaryActionClick = { navigateToDelegateLogin() },
                                onDismiss = { dismissBottomSheet() },
                                style = TrackingSheetStyle.Standard,
                            )
                        }

                        else -> {}
                    }
                }
            )
        }
    }

    /**
     * The status bar is set to transparent here rather than in onCreateView, so it is applied once
     * the view hierarchy exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(this, ColorIds.transparent)
    }

    /**
     * This matches navigateToLogin except for LoginFlow.SignUp, so the login fragment receives the
     * flow together with both analytics origins.
     */
    private fun navigateToSignUp() {
        showSheet(
            navigator.createLoginFragment(
                loginOrigin,
                delegateOrigin,
                ProfileAnalytics.LoginFlow.SignUp,
            )
        )
    }

    private fun navigateToLogin() {
        showSheet(
            navigator.createLoginFragment(
                loginOrigin,
                delegateOrigin,
                ProfileAnalytics.LoginFlow.Login,
            )
        )
    }

    /**
     * Only delegateOrigin is passed here, so loginOrigin plays no part in the delegate paths.
     */
    private fun navigateToDelegateLogin() {
        showSheet(
            navigator.createWelcomeFragment(
                origin = delegateOrigin,
            )
        )
    }

    private fun navigateToDelegateAdd() {
        showSheet(
            navigator.createRegistrationFragment(
                origin = delegateOrigin,
            )
        )
    }

    /**
     * Both calls target the activity's supportFragmentManager, not this fragment's child manager.
     * e1 runs first, and only then is target put in with allowReplace set to true and a Modal
     * transition.
     */
    private fun showSheet(target: Fragment) {
        requireActivity().supportFragmentManager.e1()
        requireActivity().supportFragmentManager.replaceFragment(
            fragment = target,
            allowReplace = true,
            transitionType = TransitionType.Modal,
        )
    }

    /**
     * The result is posted before e1 is called. FragmentManager delivers it to a listener
     * registered for "request_key_should_level_up" on this same manager. If no listener is started
     * yet, the manager keeps only the latest result for that key until one is. For example, the
     * listener receives a Bundle whose "result_should_level_up" is true.
     */
    private fun notifyLevelUp() {
        requireActivity().supportFragmentManager.setFragmentResult("request_key_should_level_up", bundleOf("result_should_level_up" to true))
        requireActivity().supportFragmentManager.e1()
    }

    /**
     * The result goes to listeners of "bottom_sheet_dismissed" with "dismissed" set to true. Then
     * h1 is called, not the e1 used by the other helpers.
     */
    private fun dismissBottomSheet() {
        requireActivity().supportFragmentManager.setFragmentResult("bottom_sheet_dismissed", bundleOf("dismissed" to true))
        requireActivity().supportFragmentManager.h1()
    }
}
