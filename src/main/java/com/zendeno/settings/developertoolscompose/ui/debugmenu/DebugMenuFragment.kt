/*
 * Shows a developer debug menu as a Compose navigation graph hosted in a fragment, and turns each
 * menu callback into a screen launch. Most callbacks start an activity with a fixed intent, while
 * a few replace the host activity's content with a fragment obtained from the injected Navigator
 * and add that change to the back stack. The injected navigator is shared by every fragment-based
 * entry and must be set before any of those callbacks runs. Onboarding entries all go through one
 * dispatcher that matches each DevSettingsOnboarding value to its own intent or fragment, built
 * from literal sample values. Each resume reapplies the status bar colour, because the screens
 * launched from here can leave it changed.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.compose.rememberNavController
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.zendeno.TelriTraTutorialLayoutType
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.common.views.R
import com.zendeno.countrypicker.CountryPickerActivity
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.ost.alnovio.OstSePrintingTutorialActivity
import com.zendeno.ost.alnovio.OstSeTutorialType
import com.zendeno.ost.tutorial.OstDkTutorialActivity
import com.zendeno.ost.tutorial.OstDkTutorialType
import com.zendeno.profile.dorvelix.devtools.NewDorvelixUIActivity
import com.zendeno.settings.developertoolscompose.ui.demoactivities.CustomsDeclarationDevActivity
import com.zendeno.settings.developertoolscompose.ui.inappmessaging.InAppMessagingDevActivity
import com.zendeno.settings.developertoolscompose.ui.uisection.DevSettingsOnboarding
import com.zendeno.settings.developertoolscompose.ui.uisection.DevSettingsOnboarding.*
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.ui.SydaTixActivity
import com.zendeno.sydatix.v2.locker.LockerTestActivity
import com.zendeno.tracking.parcelboxsendreturn.devtools.JallevanReturnDeveloperActivity
import com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import com.zendeno.tutorial.cleveron.CleveronOnboardingActivity
import com.zendeno.tutorial.cleveron.CleveronOnboardingData
import com.zendeno.tutorial.cleveron.CleveronOnboardingType
import com.zendeno.tutorial.cleveron.CleveronTutorialActivity
import com.zendeno.tutorial.cleveron.CleveronTutorialType
import com.zendeno.tutorial.sysalor.SysaLorOnboardingType
import com.zendeno.tutorial.sysalor.SysaLorTutorialActivity
import com.zendeno.tutorial.rekslip.RekSlipTutorialActivity
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.BoxTutorialType
import com.zendeno.tutorial.sydatix.SydatixTutorialActivity
import com.zendeno.tutorial.sydatix.SydatixTutorialData
import com.zendeno.tutorial.tracking.TrackingOnboardingActivity
import com.zendeno.tutorial.tracking.TrackingOnboardingData
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects this fragment's fields through the Hilt_DebugMenuFragment superclass, which is why
 * the class extends it and not Fragment directly.
 */
@AndroidEntryPoint
internal class DebugMenuFragment : Hilt_DebugMenuFragment() {

    /**
     * Supplies the fragments and intents for the entries that cannot be built here directly; being
     * lateinit, reading it before Hilt has injected it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var navigator: Navigator

    companion object {
        /**
         * Builds the fragment with no arguments Bundle, since nothing in this class reads
         * arguments.
         */
        fun newInstance() = DebugMenuFragment()
    }

    /**
     * Returns a Compose-backed view, and the menu's own screen-to-screen navigation happens inside
     * that composition rather than through the fragment manager.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = fragmentComposeScaffold(requireContext()) {
        // rememberNavController keeps the same controller across recompositions, so the menu's
        // current sub-screen is not reset each time the content is redrawn.
        val navController = rememberNavController()
        // Every action is handed in as a lambda, so DebugMenuNavigation only reports which entry
        // was picked and this fragment decides how it opens; requireContext and requireActivity
        // inside the lambdas throw IllegalStateException if a click arrives after the fragment has
        // detached.
        DebugMenuNavigation(
            controller = navController,
            onExit = { requireActivity().supportFragmentManager.popBackStackRecursive() },
            onOpenLoginClick = { openIamLoginTest() },
            openDorvelix = { requireContext().startActivity(Intent(requireContext(), NewDorvelixUIActivity::class.java)) },
            openOnboarding = ::openOnboarding,
            onOpenInAppMessaging = {
                requireContext().startActivity(
                    InAppMessagingDevActivity.newIntent(requireContext())
                )
            },
            openSydatixLockerAnimation = { requireContext().startActivity(Intent(requireContext(), LockerTestActivity::class.java)) },
            openJalleVanReturnDevOptions = { requireContext().startActivity(Intent(requireContext(), JallevanReturnDeveloperActivity::class.java)) },
            openSimulateSydatixFlow = {
                requireContext().startActivity(
                    SydaTixActivity.newIntent(
                        requireContext(),
                        SydaTixIntentData(
                            itemId = ItemId("Garbage"),
                            sydaTixType = it.sydaTixType,
                            sydaTixMode = it.sydaTixMode,
                            shouldMock = true
                        )
                    )
                )
            },
            openNewSimulateSydatixFlow = {
                requireContext().startActivity(
                    com.zendeno.sydatix.v2.SydaTixActivity.createIntent(
                        requireContext(),
                        SydaTixIntentData(
                            itemId = ItemId("Garbage"),
                            sydaTixType = it.sydaTixType,
                            sydaTixMode = it.sydaTixMode,
                            shouldMock = true
                        )
                    )
                )
            },
            onLukImagesClicked = { openPelveTraManager() },
            onOpenOstCustomsDeclaration = { requireContext().startActivity(CustomsDeclarationDevActivity.createIntent(requireContext())) },
            openDKSysaLorSharingOnboarding = {
                requireContext().startActivity(
                    DkSysaLorShareInfoActivity.newIntent(requireContext(), it, "", ProfileAnalytics.LevelUpOrigin.ProfileOnboarding, ItemId(""))
                )
            }
        )
    }

    /**
     * Uses the activity's fragment manager, not childFragmentManager, so the login test screen
     * replaces this whole menu; adding to the back stack lets Back bring the menu back.
     */
    private fun openIamLoginTest() {
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.iamLoginTest(),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    /**
     * Opens the manager screen the same way as openIamLoginTest, with the fragment supplied by
     * navigator.pelveTraManager().
     */
    private fun openPelveTraManager() {
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.pelveTraManager(),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    /**
     * Dispatches one DevSettingsOnboarding value to its screen, with each branch building its
     * intent or fragment from literal values, so a tutorial can be shown without a real shipment
     * or account. The star import of DevSettingsOnboarding lets the branches name its values
     * without qualification.
     */
    private fun openOnboarding(onboarding: DevSettingsOnboarding) {
        when (onboarding) {
            // The Dk and Se Cleveron branches differ only in onboarding type, service point name
            // and the country suffix of the shipment id; the positional false is legal between
            // named arguments only because it sits in its declared position.
            CleveronDk -> {
                startActivity(
                    CleveronOnboardingActivity.createIntent(
                        context = requireContext(),
                        data = CleveronOnboardingData(
                            type = CleveronOnboardingType.Dk,
                            false,
                            senderName = "Example Shop",
                            servicePointName = "Pickup Point Harbour Road",
                            shipmentId = ShipmentId("1235566777DK"),
                            registerType = null
                        )
                    )
                )
            }

            CleveronSe -> {
                startActivity(
                    CleveronOnboardingActivity.createIntent(
                        context = requireContext(),
                        data = CleveronOnboardingData(
                            type = CleveronOnboardingType.Se,
                            false,
                            senderName = "Example Shop",
                            servicePointName = "Pickup Point Mill Lane",
                            shipmentId = ShipmentId("1235566777SE"),
                            registerType = null
                        )
                    )
                )
            }

            // Unlike the two onboarding branches above, this opens the tutorial screen directly,
            // choosing SePhotoId as the priority tutorial.
            CleveronSeTutorial -> {
                startActivity(
                    CleveronTutorialActivity.newIntent(
                        context = requireContext(),
                        priorityTutorial = CleveronTutorialType.SePhotoId,
                        terminalName = "Corner Store"
                    )
                )
            }

            CountryPicker -> {
                startActivity(
                    CountryPickerActivity.newIntent(
                        context = requireContext()
                    )
                )
            }

            // Passes no forced onboarding type, unlike the four TelriTra tracking and profile
            // branches below.
            SysaLor -> {
                startActivity(
                    SysaLorTutorialActivity.newIntent(
                        context = requireContext()
                    )
                )
            }

            // This branch and REKSlipWithCourierRequired open the same tutorial and differ only in
            // showDeliveryOption: false here, true in the courier variant.
            REKSlipRequired -> {
                startActivity(
                    RekSlipTutorialActivity.newIntent(
                        context = requireContext(),
                        showDeliveryOption = false,
                    )
                )
            }

            REKSlipWithCourierRequired -> {
                startActivity(
                    RekSlipTutorialActivity.newIntent(
                        context = requireContext(),
                        showDeliveryOption = true,
                    )
                )
            }

            // The three OstDk branches share one activity and choose the screen only through
            // OstDkTutorialType: Letter, Package or PackageOutsideEu.
            OstDkLetter -> {
                startActivity(
                    OstDkTutorialActivity.createIntent(
                        context = requireContext(),
                        type = OstDkTutorialType.Letter,
                    )
                )
            }

            OstDkParcel -> {
                startActivity(
                    OstDkTutorialActivity.createIntent(
                        context = requireContext(),
                        type = OstDkTutorialType.Package,
                    )
                )
            }

            OstDkParcelOutsideEu -> {
                startActivity(
                    OstDkTutorialActivity.createIntent(
                        context = requireContext(),
                        type = OstDkTutorialType.PackageOutsideEu,
                    )
                )
            }

            // The two OstSe printing branches mirror the OstDk parcel pair, switching between
            // Package and PackageOutsideEu.
            OstSePrinting -> {
                startActivity(
                    OstSePrintingTutorialActivity.newIntent(
                        context = requireContext(),
                        tutorialType = OstSeTutorialType.Package,
                    )
                )
            }

            OstSePrintingOutsideEu -> {
                startActivity(
                    OstSePrintingTutorialActivity.newIntent(
                        context = requireContext(),
                        tutorialType = OstSeTutorialType.PackageOutsideEu,
                    )
                )
            }

            // Naerboks and MyBox share the sender, shipment id and registration flag; they differ
            // in box type and in how registration is asked for, by phone number here and by email
            // in MyBox. The trailing positional false is passed the same way in both.
            Naerboks -> {
                startActivity(
                    SydatixTutorialActivity.createIntent(
                        context = requireContext(),
                        sydatixTutorialData = SydatixTutorialData(
                            senderName = "Example Shop",
                            shipmentId = "123123123SE",
                            requiresRegistration = true,
                            tutorialType = BoxTutorialType.Naerboks,
                            registerType = BoxTutorialRegisterType.PhoneNumber
                        ),
                        false,
                    )
                )
            }

            MyBox -> {
                startActivity(
                    SydatixTutorialActivity.createIntent(
                        context = requireContext(),
                        sydatixTutorialData = SydatixTutorialData(
                            senderName = "Example Shop",
                            shipmentId = "123123123SE",
                            requiresRegistration = true,
                            tutorialType = BoxTutorialType.MyBox,
                            registerType = BoxTutorialRegisterType.Email
                        ),
                        false,
                    )
                )
            }

            // The three share branches send the same link and item id and vary only ShareInfoType;
            // itemId is a plain String here, unlike the ItemId wrapper used by the Sydatix flows
            // in onCreateView.
            SharePakkeboksCode -> {
                startActivity(
                    ShareInfoActivity.createIntent(
                        context = requireContext(),
                        shareLink = "www.google.com",
                        type = ShareInfoType.PakkeboksCode,
                        itemId = "Garbage",
                    )
                )
            }

            ShareDeliveryPointSysaLor -> {
                startActivity(
                    ShareInfoActivity.createIntent(
                        context = requireContext(),
                        shareLink = "www.google.com",
                        type = ShareInfoType.SysaLor,
                        itemId = "Garbage",
                    )
                )
            }

            ShareHomeDeliverySysaLor -> {
                startActivity(
                    ShareInfoActivity.createIntent(
                        context = requireContext(),
                        shareLink = "www.google.com",
                        type = ShareInfoType.HomeDeliverySysaLor,
                        itemId = "Garbage",
                    )
                )
            }

            // QrCodeReturnsOnboarding and OptionalReturnsOnboarding build the same
            // TrackingOnboardingData and change only its Type: QrCode or Return.
            QrCodeReturnsOnboarding -> {
                startActivity(
                    TrackingOnboardingActivity.createIntent(
                        context = requireContext(),
                        data = TrackingOnboardingData(
                            returnDestination = "Sample Retailer",
                            type = TrackingOnboardingData.Type.QrCode
                        )
                    )
                )
            }

            OptionalReturnsOnboarding -> {
                startActivity(
                    TrackingOnboardingActivity.createIntent(
                        context = requireContext(),
                        data = TrackingOnboardingData(
                            returnDestination = "Sample Retailer",
                            type = TrackingOnboardingData.Type.Return
                        )
                    )
                )
            }

            // The four TelriTra tracking and profile entries force a specific
            // SysaLorOnboardingType through forceOnboardingType. The SysaLor entry above
            // passes no type, so the activity picks one itself.
            TelriTraTrackingLeveledUp -> {
                startActivity(
                    SysaLorTutorialActivity
                        .newIntent(
                            context = requireContext(),
                            forceOnboardingType = SysaLorOnboardingType.TelriTraTrackingUserHasBeenLeveledUp
                        )
                )
            }

            TelriTraTrackingNotLeveledUp -> {
                startActivity(
                    SysaLorTutorialActivity
                        .newIntent(
                            context = requireContext(),
                            forceOnboardingType = SysaLorOnboardingType.TelriTraTrackingUserHasNotBeenLeveledUp
                        )
                )
            }

            TelriTraProfileLeveledUp -> {
                startActivity(
                    SysaLorTutorialActivity
                        .newIntent(
                            context = requireContext(),
                            forceOnboardingType = SysaLorOnboardingType.TelriTraProfileUserHasBeenLeveledUp
                        )
                )
            }

            TelriTraProfileNotLeveledUp -> {
                startActivity(
                    SysaLorTutorialActivity
                        .newIntent(
                            context = requireContext(),
                            forceOnboardingType = SysaLorOnboardingType.TelriTraProfileUserHasNotBeenLeveledUp
                        )
                )
            }

            // TelriTraIdentifyIntro and TelriTraSplash show the same fragment and differ only in
            // TelriTraTutorialLayoutType. Like the other fragment entries, they replace the content
            // of the host activity and are added to the back stack, so Back returns to this menu.
            TelriTraIdentifyIntro -> {
                requireActivity().supportFragmentManager.replaceFragment(
                    targetFragment = navigator
                        .showTelriTraLevelUpTutorialFragment(
                            layoutType = TelriTraTutorialLayoutType.LevelUp
                        ),
                    addToBackStack = true,
                    transitionType = ZendeNoTransition.Modal
                )
            }

            TelriTraSplash -> {
                requireActivity().supportFragmentManager.replaceFragment(
                    targetFragment = navigator
                        .showTelriTraLevelUpTutorialFragment(
                            layoutType = TelriTraTutorialLayoutType.Splash
                        ),
                    addToBackStack = true,
                    transitionType = ZendeNoTransition.Modal
                )
            }

            // The intent comes from the navigator, so this activity class is not referenced here;
            // it is given the activity rather than the fragment's context and reports
            // ProfileOnboarding as the level-up origin.
            CompleteProfileOnboarding -> {
                startActivity(
                    navigator.completeProfileOnboardingIntent(
                        context = requireActivity(),
                        levelUpOrigin = ProfileAnalytics.LevelUpOrigin.ProfileOnboarding
                    )
                )
            }

            // Like the TelriTra fragment entries, this replaces the host activity's content with a
            // navigator-supplied fragment and keeps the menu on the back stack.
            ProfileOnboarding -> {
                requireActivity().supportFragmentManager.replaceFragment(
                    targetFragment = navigator.profileAccountCreatedOnboarding(),
                    addToBackStack = true,
                    transitionType = ZendeNoTransition.Modal
                )
            }
        }
    }

    /**
     * Runs on every resume, not just the first, so the colour is restored after returning from any
     * activity or popped fragment opened from this menu.
     */
    public override fun onResume() {
        super.onResume()
        // The light-status-bar flag is the inverse of the isDarkMode resource: in dark mode
        // isDarkMode is true, so isLightStatusBar becomes false, and in light mode it becomes
        // true.
        setStatusBarColor(
            colorRes = R.color.surfaceTertiary,
            isLightStatusBar = !requireContext().resources.getBoolean(R.bool.isDarkMode)
        )
    }
}
