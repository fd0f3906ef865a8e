/*
 * Shows a Compose bottom sheet on a transparent background that asks the user to sign up, log in,
 * add contact details or verify their profile, depending on a type passed in the arguments.
 * newInstance stores that type and two analytics origins in the arguments bundle, and the private
 * getters read them back on every use. Each button either pops this sheet and opens a fragment
 * from the navigator with a modal transition, or posts a fragment result on the activity's
 * fragment manager and pops. Callers therefore need listeners on the activity's fragment manager
 * for "bottom_sheet_dismissed" and "request_key_should_level_up".
 */
package com.zendeno.pelvetra.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.translations.R as commonR
import com.zendeno.common.views.R as commonViewsR
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.tracking.common.ui.composables.DialogButtonsType
import com.zendeno.tracking.common.ui.composables.TrackingAccessBottomSheet
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects the fields when the fragment attaches, so navigator is ready before any button can
 * be clicked.
 */
@AndroidEntryPoint
internal class LukDialogFragment : Hilt_LukDialogFragment() {

    /**
     * Builds every destination fragment this sheet opens; being lateinit, reading it before
     * injection throws.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Returns a Compose host view whose content comes from bottomSheetType, which is read from the
     * arguments rather than stored.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = requireContext().fragmentComposeScaffold(Color.Transparent) {

        // The delivery-photo and Deviation variants of each case use the same callbacks and differ
        // only in their title and text resources. Any type not listed falls to the else branch,
        // which draws nothing and leaves an empty transparent view.
        when (bottomSheetType) {
            // Create account goes to openSignUp and log in goes to openLogin; both open the same
            // navigator login screen.
            DeliveryPhotoBottomSheetType.NotLoggedIn -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.pod_accountNeeded_title,
                    descriptionRes = commonR.string.pod_accountNeeded_text,
                    primaryButtonRes = commonR.string.general_createAccount_action,
                    secondaryButtonRes = commonR.string.general_logIn_action,
                    buttonsState = DialogButtonsType.Standard,
                    onPrimaryButtonClicked = ::openSignUp,
                    onSecondaryButtonClicked = ::openLogin,
                    dismiss = ::dismiss,
                )
            }
            // There is no secondary button here, and the primary button posts the level-up result
            // instead of opening another screen.
            DeliveryPhotoBottomSheetType.NotLevelledUpDK -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.pod_verifyProfileTelriTra_label,
                    descriptionRes = commonR.string.pod_verifyProfileTelriTra_text,
                    iconRes = commonViewsR.drawable.ic_large_shield_done,
                    primaryButtonRes = commonR.string.general_identifyTelriTra_action,
                    primaryButtonIconRes = commonViewsR.drawable.ic_shield_check,
                    buttonsState = DialogButtonsType.Standard,
                    onPrimaryButtonClicked = ::notifyLevelUp,
                    dismiss = ::dismiss,
                )
            }
            // DialogButtonsType.Delegates pairs an add-phone primary button with an add-email
            // secondary button, each carrying its own icon.
            DeliveryPhotoBottomSheetType.MissingDelegate -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.dialog_missingContactDetails_title,
                    descriptionRes = commonR.string.pod_missingContactDetails_text,
                    primaryButtonRes = commonR.string.profile_addMobile_action,
                    primaryButtonIconRes = commonViewsR.drawable.ic_phone_add,
                    secondaryButtonRes = commonR.string.profile_addEmail_action,
                    secondaryButtonIconRes = commonViewsR.drawable.ic_envelope_add,
                    onPrimaryButtonClicked = ::openRegisterPhone,
                    onSecondaryButtonClicked = ::openRegisterEmail,
                    buttonsState = DialogButtonsType.Delegates,
                    dismiss = ::dismiss,
                )
            }
            // With only the email missing, a single continue button goes straight to email
            // registration.
            DeliveryPhotoBottomSheetType.MissingDelegateEmail -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.dialog_missingEmailAddress_title,
                    descriptionRes = commonR.string.pod_missingEmailAddress_text,
                    primaryButtonRes = commonR.string.general_continue_action,
                    onPrimaryButtonClicked = ::openRegisterEmail,
                    buttonsState = DialogButtonsType.Standard,
                    dismiss = ::dismiss
                )
            }
            // With only the phone missing, a single continue button goes to phone registration.
            DeliveryPhotoBottomSheetType.MissingDelegatePhone -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.dialog_missingMobileNumber_title,
                    descriptionRes = commonR.string.pod_missingMobileNumber_text,
                    primaryButtonRes = commonR.string.general_continue_action,
                    onPrimaryButtonClicked = ::openRegisterPhone,
                    buttonsState = DialogButtonsType.Standard,
                    dismiss = ::dismiss
                )
            }
            // From here on the cases repeat the ones above using poad_ strings, and the title
            // resources differ in the account and verify cases.
            DeliveryPhotoBottomSheetType.DeviationNotLoggedIn -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.poad_accountNeeded_label,
                    descriptionRes = commonR.string.poad_accountNeededTelriTra_text,
                    primaryButtonRes = commonR.string.general_createAccount_action,
                    secondaryButtonRes = commonR.string.general_logIn_action,
                    buttonsState = DialogButtonsType.Standard,
                    onPrimaryButtonClicked = ::openSignUp,
                    onSecondaryButtonClicked = ::openLogin,
                    dismiss = ::dismiss,
                )
            }
            DeliveryPhotoBottomSheetType.DeviationNotLevelledUpDK -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.poad_verifyProfile_label,
                    descriptionRes = commonR.string.poad_verifyProfileTelriTra_text,
                    iconRes = commonViewsR.drawable.ic_large_shield_done,
                    primaryButtonRes = commonR.string.general_identifyTelriTra_action,
                    primaryButtonIconRes = commonViewsR.drawable.ic_shield_check,
                    buttonsState = DialogButtonsType.Standard,
                    onPrimaryButtonClicked = ::notifyLevelUp,
                    dismiss = ::dismiss,
                )
            }
            DeliveryPhotoBottomSheetType.DeviationMissingDelegate -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.dialog_missingContactDetails_title,
                    descriptionRes = commonR.string.poad_missingContactDetails_text,
                    primaryButtonRes = commonR.string.profile_addMobile_action,
                    primaryButtonIconRes = commonViewsR.drawable.ic_phone_add,
                    secondaryButtonRes = commonR.string.profile_addEmail_action,
                    secondaryButtonIconRes = commonViewsR.drawable.ic_envelope_add,
                    onPrimaryButtonClicked = ::openRegisterPhone,
                    onSecondaryButtonClicked = ::openRegisterEmail,
                    buttonsState = DialogButtonsType.Delegates,
                    dismiss = ::dismiss,
                )
            }
            DeliveryPhotoBottomSheetType.DeviationMissingDelegateEmail -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.dialog_missingEmailAddress_title,
                    descriptionRes = commonR.string.poad_missingEmailAddress_text,
                    primaryButtonRes = commonR.string.general_continue_action,
                    onPrimaryButtonClicked = ::openRegisterEmail,
                    buttonsState = DialogButtonsType.Standard,
                    dismiss = ::dismiss
                )
            }
            DeliveryPhotoBottomSheetType.DeviationMissingDelegatePhone -> {
                TrackingAccessBottomSheet(
                    titleRes = commonR.string.dialog_missingMobileNumber_title,
                    descriptionRes = commonR.string.poad_missingMobileNumber_text,
                    primaryButtonRes = commonR.string.general_continue_action,
                    onPrimaryButtonClicked = ::openRegisterPhone,
                    buttonsState = DialogButtonsType.Standard,
                    dismiss = ::dismiss
                )
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Sets the status bar to the transparent colour resource once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDarkStatusBarColor(com.zendeno.common.R.color.transparent)
    }

    /**
     * Posts {"dismissed": true} under "bottom_sheet_dismissed" before popping, so a listener on
     * the activity's manager learns the sheet was closed without an action. popBackStackImmediate
     * pops synchronously, whereas openFragment and notifyLevelUp use the queued popBackStack.
     */
    private fun dismiss() {
        this.requireActivity().supportFragmentManager.setFragmentResult(
            "bottom_sheet_dismissed",
            bundleOf("dismissed" to true)
        )
        this.requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Sign-up and login pass the same login and delegate origins; only the ProfileAnalytics action
     * differs.
     */
    private fun openSignUp() {
        openFragment(fragment = navigator.iamLogin(loginOrigin, delegateOrigin, ProfileAnalytics.Action.SignUp))
    }

    /**
     * Email and phone registration pass only the delegate origin to the navigator.
     */
    private fun openRegisterEmail() {
        openFragment(fragment = navigator.profileRegisterEmailDelegate(delegateOrigin))
    }

    private fun openRegisterPhone() {
        openFragment(fragment = navigator.profileRegisterPhoneDelegate(delegateOrigin))
    }

    private fun openLogin() {
        openFragment(fragment = navigator.iamLogin(loginOrigin, delegateOrigin, ProfileAnalytics.Action.Login))
    }

    /**
     * Each getter reads the arguments again on every access. requireArguments throws if no bundle
     * was set, and a missing key yields null, which fails the cast to a non-null type.
     */
    private val delegateOrigin: ProfileAnalytics.DelegateOrigin
        get() = requireArguments().getSerializable(ARGS_DELEGATE_ORIGIN_BOTTOM_SHEET) as ProfileAnalytics.DelegateOrigin

    private val loginOrigin: ProfileAnalytics.LoginOrigin
        get() = requireArguments().getSerializable(ARGS_LOGIN_ORIGIN_BOTTOM_SHEET) as ProfileAnalytics.LoginOrigin

    private val bottomSheetType: DeliveryPhotoBottomSheetType
        get() = requireArguments().getSerializable(ARGS_TYPE_BOTTOM_SHEET) as DeliveryPhotoBottomSheetType

    /**
     * Queues a pop of this sheet, then shows the target with a modal transition and a back-stack
     * entry, so the target replaces the sheet instead of stacking on top of it.
     */
    private fun openFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.popBackStack()
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = fragment,
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    /**
     * Posts {"result_should_level_up": true} under "request_key_should_level_up" and leaves the
     * verification flow to whoever listens. No "bottom_sheet_dismissed" result is sent on this
     * path.
     */
    private fun notifyLevelUp() {
        requireActivity().supportFragmentManager.setFragmentResult(
            "request_key_should_level_up",
            bundleOf("result_should_level_up" to true)
        )
        this.requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * The argument keys are private, so newInstance is the only way to supply the three values the
     * getters expect.
     */
    companion object {
        private const val ARGS_TYPE_BOTTOM_SHEET = "arg_type_bottom_sheet"
        private const val ARGS_LOGIN_ORIGIN_BOTTOM_SHEET = "arg_login_origin_bottom_sheet"
        private const val ARGS_DELEGATE_ORIGIN_BOTTOM_SHEET = "arg_delegate_origin_bottom_sheet"

        /**
         * Every value goes into the bundle as a Serializable, matching the getSerializable reads.
         * Because it is the fragment's arguments bundle, the values are restored when the fragment
         * is recreated.
         */
        fun newInstance(
            type: DeliveryPhotoBottomSheetType,
            loginOrigin: ProfileAnalytics.LoginOrigin,
            delegateOrigin: ProfileAnalytics.DelegateOrigin
        ): LukDialogFragment {
            return LukDialogFragment().apply {
                arguments = bundleOf(
                    ARGS_TYPE_BOTTOM_SHEET to type,
                    ARGS_LOGIN_ORIGIN_BOTTOM_SHEET to loginOrigin,
                    ARGS_DELEGATE_ORIGIN_BOTTOM_SHEET to delegateOrigin
                )
            }
        }
    }
}
