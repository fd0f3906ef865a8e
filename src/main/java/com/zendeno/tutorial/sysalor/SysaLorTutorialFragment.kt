/*
 * Shows an onboarding tutorial whose pages depend on a SysaLorOnboardingType passed in through the
 * fragment arguments. newInstance stores the type in a Bundle. The lazy onboardingType property
 * reads it back on first use. tutorialPages then picks one of five builders that return fixed
 * lists of illustration, title and description pages. onResume makes the status bar transparent,
 * and both finish callbacks hand control to the host activity, which must implement
 * TutorialParent.
 */
package com.zendeno.tutorial.sysalor

import android.os.Build
import android.os.Bundle
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.translations.R as RCommon
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.tutorial.TutorialFragment
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialPage.DefaultLayout
import com.zendeno.tutorial.TutorialParent

/**
 * Every page builder calls getString, so tutorialPages must only run while the fragment is
 * attached to a context.
 */
class SysaLorTutorialFragment : TutorialFragment() {

    /**
     * Lazy, so the Bundle is read once on first access and the result is cached. requireArguments
     * throws IllegalStateException if no arguments were set, which is why instances should come
     * from newInstance.
     */
    private val onboardingType: SysaLorOnboardingType by lazy {
        val bundle = requireArguments()
        // The typed getSerializable overload only exists from API 33
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("extra_collect_onboarding_data", SysaLorOnboardingType::class.java)
        } else {
            // Before API 33 the untyped call is used, and the safe cast turns a value of any other
            // type into null instead of throwing here.
            bundle.getSerializable("extra_collect_onboarding_data") as? SysaLorOnboardingType
        }
        // A missing key or a value of the wrong type ends up as null, so this throws
        // NullPointerException the first time the pages are built.
        serializable!!
    }

    /**
     * The when is the function's return value and has no else branch, so it only compiles while
     * every onboarding type is listed. Adding a new type therefore forces a new branch here.
     */
    override suspend fun tutorialPages(): List<TutorialPage> {
        return when (onboardingType) {
            SysaLorOnboardingType.BankIdSysaLor -> buildBankIdPages()
            SysaLorOnboardingType.TelriTraTrackingUserHasNotBeenLeveledUp -> buildTelriTraTrackingNotLeveledUpPages()
            SysaLorOnboardingType.TelriTraTrackingUserHasBeenLeveledUp -> buildTelriTraTrackingLeveledUpPages()
            SysaLorOnboardingType.TelriTraProfileUserHasNotBeenLeveledUp -> buildTelriTraProfileNotLeveledUpPages()
            SysaLorOnboardingType.TelriTraProfileUserHasBeenLeveledUp -> buildTelriTraProfileLeveledUpPages()
        }
    }

    /**
     * Three pages, all with a null screenView, so none of them report an analytics screen. The
     * first page pairs the QR-code pickup label with the already-identified description.
     */
    private fun buildTelriTraProfileLeveledUpPages(): List<DefaultLayout> = listOf(
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_pickup_first,
            title = getString(RCommon.string.RD_pickup_onboardingQrCode_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingAlreadyIdentified_text_rd),
        ),
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_qr_code,
            title = getString(RCommon.string.profile_telriTraOnboardingSecurity_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingSecurity_text),
        ),
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_code_hand_finish,
            title = getString(RCommon.string.profile_telriTraOnboardingManageIdentification_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingManageIdentification_text),
        ),
    )

    /**
     * Three pages, starting with the identify-once step and ending on the security page, each with
     * a null screenView.
     */
    private fun buildTelriTraProfileNotLeveledUpPages(): List<DefaultLayout> = listOf(
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_identiry_first,
            title = getString(RCommon.string.profile_telriTraOnboardingIdentifyOnce_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingIdentifyOnce_text),
        ),
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_pickup,
            title = getString(RCommon.string.profile_telriTraOnboardingPickUp_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingPickUp_text),
        ),
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_qr_code_finish,
            title = getString(RCommon.string.profile_telriTraOnboardingSecurity_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingSecurity_text),
        ),
    )

    /**
     * Three pages, with no identification step because the user is already identified. The last
     * page uses the easy-as-that strings.
     */
    private fun buildTelriTraTrackingLeveledUpPages(): List<DefaultLayout> = listOf(
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_pickup_first,
            title = getString(RCommon.string.profile_telriTraOnboardingPickUp_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingAlreadyIdentified_text),
        ),
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_qr_code,
            title = getString(RCommon.string.profile_telriTraOnboardingSecurity_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingSecurity_text),
        ),
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_code_hand_finish,
            title = getString(RCommon.string.profile_telriTraOnboardingEasyAsThat_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingEasyAsThat_text),
        ),
    )

    /**
     * Four pages: the identify-once step comes before the same pickup, security and finish
     * sequence that the leveled-up tracking flow uses, and the pickup page uses the QR-code
     * strings.
     */
    private fun buildTelriTraTrackingNotLeveledUpPages(): List<DefaultLayout> = listOf(
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_identiry_first,
            title = getString(RCommon.string.profile_telriTraOnboardingIdentifyOnce_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingIdentifyOnce_text),
        ),
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_pickup,
            title = getString(RCommon.string.RD_pickup_onboardingQrCode_label),
            desc = getString(RCommon.string.RD_pickup_onboardingQrCode_text),
        ),
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_qr_code,
            title = getString(RCommon.string.profile_telriTraOnboardingSecurity_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingSecurity_text),
        ),
        DefaultLayout(
            screenView = null,
            illustrationRes = R.drawable.graphics_collect_code_hand_finish,
            title = getString(RCommon.string.profile_telriTraOnboardingEasyAsThat_label),
            desc = getString(RCommon.string.profile_telriTraOnboardingEasyAsThat_text),
        ),
    )

    /**
     * The only builder that sets screenView, with one distinct analytics screen per page (1 to 4).
     * The fourth page passes desc = null, so it has a title but no description.
     */
    private fun buildBankIdPages(): List<DefaultLayout> = listOf(
        DefaultLayout(
            screenView = AnalyticsScreenView.SysaLorOnboarding1,
            illustrationRes = R.drawable.graphics_bankid_1,
            title = getString(RCommon.string.bankid_tutorial_1_title),
            desc = getString(RCommon.string.bankid_tutorial_1_desc),
        ),
        DefaultLayout(
            screenView = AnalyticsScreenView.SysaLorOnboarding2,
            illustrationRes = R.drawable.graphics_bankid_2,
            title = getString(RCommon.string.bankid_tutorial_2_title),
            desc = getString(RCommon.string.bankid_tutorial_2_desc),
        ),
        DefaultLayout(
            screenView = AnalyticsScreenView.SysaLorOnboarding3,
            illustrationRes = R.drawable.graphics_bankid_3,
            title = getString(RCommon.string.bankid_tutorial_3_title),
            desc = getString(RCommon.string.bankid_tutorial_3_desc),
        ),

        DefaultLayout(
            screenView = AnalyticsScreenView.SysaLorOnboarding4,
            illustrationRes = R.drawable.graphics_bankid_4,
            title = getString(RCommon.string.bankid_tutorial_4_title),
            desc = null,
        ),
    )

    companion object {
        // Builds the fragment this way so the type lives in the arguments Bundle, which the
        // framework keeps when it recreates the fragment.
        fun newInstance(onboardingType: SysaLorOnboardingType): SysaLorTutorialFragment {
            val fragment = SysaLorTutorialFragment()
            val bundle = Bundle()
            // This key has to match the literal read at both getSerializable calls in
            // onboardingType. If one of them is changed alone, the lookup returns null and the !!
            // throws.
            bundle.putSerializable("extra_collect_onboarding_data", onboardingType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // context!! throws if the fragment is detached. If isDarkMode is true, darkIcons is false,
        // so the bar gets light icons; in light mode the icons are dark.
        val darkIcons = !context!!.resources.getBoolean(com.zendeno.common.views.R.bool.isDarkMode)
        // Runs on every resume, so the transparent colour is applied again each time this screen
        // comes back to the foreground.
        setStatusBarColor(com.zendeno.common.R.color.transparent, darkIcons)
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement TutorialParent.
     */
    override fun finishWithSuccess() {
        (activity as TutorialParent).finishWithSuccess()
    }

    /**
     * Uses the same cast as finishWithSuccess, with the same requirement on the host activity.
     */
    override fun finishWithFailure() {
        (activity as TutorialParent).finishWithFailure()
    }
}
