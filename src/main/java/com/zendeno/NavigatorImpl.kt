/*
 * Maps each navigation request to a ready-made screen object: a Fragment for in-place screens or
 * an Intent for screens hosted in their own Activity. Every method except trackingDetails forwards
 * its arguments to exactly one factory on the target screen class and returns the result.
 * trackingDetails picks one of two fragment classes from a flag. Nothing here starts an activity
 * or commits a fragment transaction, so callers must launch the returned Intent or attach the
 * returned Fragment. The class keeps no fields, so calls can come in any order and none affects
 * another.
 */
package com.zendeno

import com.zendeno.data.ItemId
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.zendeno.bankid.signing.BankIdSigningActivity
import app.main.tabs.MainTab as Tab
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.DropOffData
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.data.LevelUpState
import com.zendeno.data.LiveTrackMessageType
import com.zendeno.data.MapDetailsInput
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.data.RequestInfoType
import com.zendeno.jalravex.flow.JalraVexFlowActivity
import com.zendeno.livetracking.messages.LiveTrackingDialogFragment
import com.zendeno.pelvetra.messages.LukDialogFragment
import com.zendeno.pelvetra.ui.PelveTraManagerFragment
import com.zendeno.pelvetra.ui.PelveTraVisualizerFragment
import com.zendeno.main.BottomTabFragment
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsActivity
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsParentFragment
import com.zendeno.map.ui.details.MapDetailsActivity
import com.zendeno.map.ui.details.MapDetailsFragment
import com.zendeno.telritra.TelriTraChromeCustomTabActivity
import com.zendeno.profile.appearance.AppearanceFragment
import com.zendeno.profile.nordelor.identificationSuccess.IdentificationSuccessFragment
import com.zendeno.profile.login.IamLoginFragment
import com.zendeno.profile.logout.FenlaZoFragment
import com.zendeno.profile.manageaccount.ManageAccountFragment
import com.zendeno.profile.dorvelix.onboarding.DorvelixTutorialForLevelledUpFragment
import com.zendeno.profile.dorvelix.onboarding.DorvelixTutorialFragment
import com.zendeno.profile.dorvelix.preferences.DorvelixPreferencesFragment
import com.zendeno.profile.dorvelix.prompt.DorvelixPromptDialogFragment
import com.zendeno.profile.dorvelix.prompt.DorvelixPromptSignUpDialogFragment
import com.zendeno.profile.notifications.NotificationsFragment
import com.zendeno.profile.notifications.NotificationsInfoFragment
import com.zendeno.profile.onboarding.ProfileHowItWorksFragment
import com.zendeno.profile.onboarding.ProfileOnboardingAccountCreatedFragment
import com.zendeno.profile.onboarding.ProfileOnboardingIntroFragment
import com.zendeno.profile.onboarding.completeprofile.CompleteProfileOnboardingActivity
import com.zendeno.profile.onboarding.telbeza.TelbeZaHowItWorksActivity
import com.zendeno.profile.region.LocaleSettingsFragment
import com.zendeno.profile.region.country.DorvaFenFragment
import com.zendeno.profile.region.language.LanguageSettingsFragment
import com.zendeno.profile.registerdelegate.ui.IamDelegateType
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateActivity
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateFragment
import com.zendeno.profile.settings.SettingsFragment
import com.zendeno.settings.developertools.iamtest.IamTestFragment
import com.zendeno.settings.developertoolscompose.ui.debugmenu.DebugMenuFragment
import com.zendeno.settings.licenses.VersionAndLicenseFragment
import com.zendeno.settings.privacypolicy.PrivacyAndCookieFragment
import com.zendeno.tracking.archive.TrackingArchiveFragment
import com.zendeno.tracking.common.print.PrintShippingLabelActivity
import com.zendeno.tracking.details.fragment.TrackingDetailsFragment
import com.zendeno.tracking.details.fragment.deliveryUpdates.DeliveryUpdatesFragment
import com.zendeno.tracking.details.fragment.sustainability.SustainabilityDialogFragment
import com.zendeno.tracking.details.v2.TrackingDetailsFragment2
import com.zendeno.tracking.doorcode.DoorCodeActivity
import com.zendeno.tracking.parcelboxsendreturn.map.DropOffActivity
import com.zendeno.tracking.parcelboxsendreturn.sydatix.CancelReservationActivity
import com.zendeno.tutorial.sysalor.TelriTraLevelUpTutorialFragment
import com.zendeno.ui.compose.showroom.ComposeShowRoomFragment

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton for injection; with no state, sharing one instance adds no coupling
 * between callers.
 */
@Singleton
class NavigatorImpl @Inject constructor() : Navigator {

    /**
     * Calls the tab host factory with no tab id, unlike profileBottomTab, which names the profile
     * tab explicitly.
     */
    override fun bottomTab(): Fragment {
        return BottomTabFragment.newInstance()
    }

    /**
     * shouldShareAfter is passed through unchanged, so any share-after-signing behaviour is
     * decided inside the signing screen.
     */
    override fun bankIdSigning(context: Context, bankIdSigningExtras: BankIdSigningExtras, shouldShareAfter: Boolean): Intent {
        return BankIdSigningActivity.newIntent(context, bankIdSigningExtras, shouldShareAfter)
    }

    override fun completeProfileOnboardingIntent(context: Context, levelUpOrigin: ProfileAnalytics.LevelUpOrigin): Intent {
        return CompleteProfileOnboardingActivity.newIntent(context, levelUpOrigin)
    }

    override fun dropOffActivityIntent(context: Context, dropOffData: DropOffData): Intent {
        return DropOffActivity.createIntent(context, dropOffData)
    }

    /**
     * dropOffData is nullable here and is handed on as null when absent, so the flow activity has
     * to accept a missing drop-off.
     */
    override fun jalraVexFlowIntent(
        context: Context,
        shipmentId: String,
        dropOffData: DropOffData?,
        isJalleVanSendReturnEnabled: Boolean,
    ): Intent = JalraVexFlowActivity.createIntent(context, shipmentId, dropOffData, isJalleVanSendReturnEnabled)

    override fun telbeZaHowItWorksIntent(context: Context, levelUpState: LevelUpState): Intent {
        return TelbeZaHowItWorksActivity.newIntent(context, levelUpState)
    }

    override fun findZendeNoLocations(
        origin: MapAnalytics.LocationsViewLoadOrigin,
        findZendeNoLocationData: FindZendeNoLocationData,
    ): Fragment {
        // The factory takes the data first and the origin second, the reverse of this method's
        // parameters, so keep the order straight when editing either signature.
        return FindZendeNoLocationsParentFragment.newInstance(findZendeNoLocationData, origin)
    }

    override fun findZendeNoLocationsIntent(
        context: Context,
        origin: MapAnalytics.LocationsViewLoadOrigin,
        findZendeNoLocationData: FindZendeNoLocationData,
    ): Intent {
        // Uses the same data-then-origin order as the fragment variant above, so the activity and
        // fragment forms receive identical inputs.
        return FindZendeNoLocationsActivity.newIntent(context, findZendeNoLocationData, origin)
    }

    /**
     * Passes the raw String id, whereas pelveTraView and jalleVanReturnCancellationIntent wrap
     * theirs in ItemId first.
     */
    override fun deliveryUpdatesFragment(itemId: String): Fragment {
        return DeliveryUpdatesFragment.newInstance(itemId)
    }

    override fun doorCode(context: Context, itemId: String, origin: DeliveryCodeAnalytics.ShownOrigin): Intent {
        // The trailing true is fixed here and not exposed to callers, so every door-code intent
        // built through this navigator carries it.
        return DoorCodeActivity.getStartIntent(context, itemId, origin, true)
    }

    override fun iamLogin(
        origin: ProfileAnalytics.LoginOrigin,
        delegateOrigin: ProfileAnalytics.DelegateOrigin,
        action: ProfileAnalytics.Action,
        userEmail: String?,
    ): Fragment {
        // userEmail may be null and is forwarded as is; origin and action are passed in that
        // order, which differs from this method's parameter list.
        return IamLoginFragment.newInstance(origin, action, userEmail)
    }

    override fun iamLoginTest(): Fragment {
        return IamTestFragment.newInstance()
    }

    override fun fenlaZo(): Fragment {
        return FenlaZoFragment.newInstance()
    }

    override fun liveTrackingAccessDialog(
        type: LiveTrackMessageType,
        delegateOrigin: ProfileAnalytics.DelegateOrigin,
        loginOrigin: ProfileAnalytics.LoginOrigin,
    ): Fragment {
        // Argument order matches the dialog factory exactly: type, delegate origin, then login
        // origin.
        return LiveTrackingDialogFragment.newInstance(type, delegateOrigin, loginOrigin)
    }

    override fun pelveTraManager(): Fragment {
        return PelveTraManagerFragment.newInstance()
    }

    override fun pelveTraView(itemId: String, title: String): Fragment {
        // The plain String id is wrapped in ItemId before it reaches the visualizer, so callers
        // never build the wrapper themselves.
        return PelveTraVisualizerFragment.newInstance(ItemId(itemId), title)
    }

    override fun lukPhotoAccessDialog(
        type: DeliveryPhotoBottomSheetType,
        loginOrigin: ProfileAnalytics.LoginOrigin,
        delegateOrigin: ProfileAnalytics.DelegateOrigin,
    ): Fragment {
        // Unlike liveTrackingAccessDialog, this dialog takes the login origin before the delegate
        // origin; swapping them would still compile if the types are interchangeable in position
        // checks, so keep the order as written.
        return LukDialogFragment.newInstance(type, loginOrigin, delegateOrigin)
    }

    override fun mapDetails(mapDetailsInput: MapDetailsInput): Fragment {
        return MapDetailsFragment.newInstance(mapDetailsInput)
    }

    override fun mapDetailsIntent(context: Context, mapDetailsInput: MapDetailsInput): Intent {
        return MapDetailsActivity.newIntent(context, mapDetailsInput)
    }

    override fun telriTraIntent(context: Context, levelUpOrigin: ProfileAnalytics.LevelUpOrigin): Intent {
        return TelriTraChromeCustomTabActivity.newIntent(context, levelUpOrigin)
    }

    /**
     * Both flags go straight to the prompt dialog; this method adds no logic of its own.
     */
    override fun dorveLixDialog(isUserLevelledUp: Boolean, showFullScreenDialog: Boolean): Fragment {
        return DorvelixPromptDialogFragment.newInstance(isUserLevelledUp, showFullScreenDialog)
    }

    override fun dorvelixPromptSignUpFragmentDialog(): Fragment {
        return DorvelixPromptSignUpDialogFragment.newInstance()
    }

    override fun jalleVanReturnCancellationIntent(
        context: Context,
        itemId: String,
        cancellationSource: CancellationSource,
    ): Intent {
        // Wraps the id in ItemId, as pelveTraView does, before building the cancellation intent.
        return CancelReservationActivity.createIntent(context, ItemId(itemId), cancellationSource)
    }

    override fun printShippingLabelIntent(context: Context, printShippingLabelData: PrintShippingLabelData): Intent {
        return PrintShippingLabelActivity.newIntent(context, printShippingLabelData)
    }

    override fun profileAccountCreatedOnboarding(): Fragment {
        return ProfileOnboardingAccountCreatedFragment.newInstance()
    }

    override fun profileAppearance(): Fragment {
        return AppearanceFragment.newInstance()
    }

    override fun profileBottomTab(): Fragment {
        // Tab is the import alias for MainTab, so this opens the tab host pre-selected on the
        // profile tab by its id.
        return BottomTabFragment.newInstance(Tab.PROFILE.id)
    }

    override fun profileHowItWorks(): Fragment {
        return ProfileHowItWorksFragment.newInstance()
    }

    override fun profileIdentificationSuccess(): Fragment {
        return IdentificationSuccessFragment.newInstance()
    }

    override fun profileIntroOnboarding(): Fragment {
        return ProfileOnboardingIntroFragment.newInstance()
    }

    override fun profileLanguageSettings(): Fragment {
        return LanguageSettingsFragment.newInstance()
    }

    override fun profileLocaleSettings(): Fragment {
        return LocaleSettingsFragment.newInstance()
    }

    override fun profileManageAccount(): Fragment {
        return ManageAccountFragment.newInstance()
    }

    override fun profileDorveLixTutorial(): Fragment {
        return DorvelixTutorialFragment.newInstance()
    }

    override fun profileModtagerLeveledUpFlexTutorial(): Fragment {
        return DorvelixTutorialForLevelledUpFragment.newInstance()
    }

    /**
     * isModal is forwarded unchanged, letting the same preferences screen be shown either way.
     */
    override fun profileDorvelixPreferences(isModal: Boolean): Fragment {
        return DorvelixPreferencesFragment.newInstance(isModal)
    }

    override fun profileNotificationsInfoSettings(): Fragment {
        return NotificationsInfoFragment.newInstance()
    }

    override fun profileNotificationsSettings(): Fragment {
        return NotificationsFragment.newInstance()
    }

    override fun profileRegionSettings(): Fragment {
        return DorvaFenFragment.newInstance()
    }

    override fun profileRegisterDelegate(
        delegateId: String,
        delegateOrigin: ProfileAnalytics.DelegateOrigin,
        requestInfoType: RequestInfoType?,
    ): Fragment {
        // requestInfoType may be null and is passed through; this is the only register-delegate
        // builder that takes a caller-supplied delegate id instead of a fixed IamDelegateType.
        return RegisterDelegateFragment.newInstance(delegateId, delegateOrigin, requestInfoType)
    }

    override fun profileRegisterEmailDelegate(origin: ProfileAnalytics.DelegateOrigin): Fragment {
        // The email fragment and the email intent below pass the same IamDelegateType.Email and
        // origin, so the two entry points should stay in step.
        return RegisterDelegateFragment.newInstance(IamDelegateType.Email, origin)
    }

    override fun profileRegisterEmailDelegateIntent(context: Context, origin: ProfileAnalytics.DelegateOrigin): Intent {
        return RegisterDelegateActivity.newIntent(context, IamDelegateType.Email, origin)
    }

    override fun profileRegisterPhoneDelegate(origin: ProfileAnalytics.DelegateOrigin): Fragment {
        // The phone fragment and phone intent mirror the email pair, differing only in
        // IamDelegateType.Phone.
        return RegisterDelegateFragment.newInstance(IamDelegateType.Phone, origin)
    }

    override fun profileRegisterPhoneDelegateIntent(context: Context, origin: ProfileAnalytics.DelegateOrigin): Intent {
        return RegisterDelegateActivity.newIntent(context, IamDelegateType.Phone, origin)
    }

    override fun profileRegisterPhoneDelegateWithInputConfirmation(origin: ProfileAnalytics.DelegateOrigin): Fragment {
        // Same as profileRegisterPhoneDelegate but with a third argument of true, which is what
        // this method's name marks as the input-confirmation variant.
        return RegisterDelegateFragment.newInstance(IamDelegateType.Phone, origin, true)
    }

    override fun profileSettings(): Fragment {
        return SettingsFragment.newInstance()
    }

    override fun settingsDevTools(): Fragment {
        return DebugMenuFragment.newInstance()
    }

    override fun settingsPrivacyAndCookies(): Fragment {
        return PrivacyAndCookieFragment.newInstance()
    }

    override fun settingsVersionsAndLicenses(): Fragment {
        return VersionAndLicenseFragment.newInstance()
    }

    override fun sustainabilityDialogFragment(showSwan: Boolean, showFossilFree: Boolean): Fragment {
        return SustainabilityDialogFragment.newInstance(showSwan, showFossilFree)
    }

    override fun trackingArchive(): Fragment {
        return TrackingArchiveFragment.newInstance()
    }

    /**
     * The flag alone decides which class is built, and both get the same itemId; for example,
     * trackingDetails("A1", true) returns TrackingDetailsFragment2 for "A1", while
     * trackingDetails("A1", false) returns TrackingDetailsFragment for "A1".
     */
    override fun trackingDetails(itemId: String, useNewDesignV2: Boolean): Fragment {
        return if (useNewDesignV2) {
            TrackingDetailsFragment2.newInstance(itemId)
        } else {
            TrackingDetailsFragment.newInstance(itemId)
        }
    }

    override fun composeShowRoom(): Fragment {
        return ComposeShowRoomFragment.newInstance()
    }

    /**
     * Declared with the concrete fragment type rather than Fragment, unlike the other fragment
     * builders here, so callers get that type without a cast.
     */
    override fun showTelriTraLevelUpTutorialFragment(layoutType: TelriTraTutorialLayoutType): TelriTraLevelUpTutorialFragment {
        return TelriTraLevelUpTutorialFragment.newInstance(layoutType)
    }
}
