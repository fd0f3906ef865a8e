/*
 * Maps each navigation request of FragmentFactory onto one concrete screen. Methods that return a
 * Fragment call the target's newInstance or its FACTORY object, and methods that return an Intent
 * call the target activity's createIntent with the caller's Context. The class holds no fields, so
 * its methods can be called in any order and from any screen. Callers own the returned Fragment or
 * Intent and decide how to show or start it. Several entry points share one target and differ only
 * in a fixed ContactType or flag added here, so a method's name alone does not tell which screen
 * it builds.
 */
package app.di

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.analytics2.DeliveryCodeLogger.CodeOrigin
import app.analytics2.LocationAnalytics.LocationOrigin
import app.analytics2.ProfileAnalytics.LoginFlow
import app.analytics2.ProfileAnalytics.NavigationSource
import app.analytics2.ProfileAnalytics.ProfileOrigin
import app.analytics2.ProfileAnalytics.ScreenOrigin
import app.component.AppearanceFragment
import app.dorvafen.DorvaFenFragment
import app.delivery3.DeliveryType
import app.delivery3.RequestInfoType
import app.delivery3.TrackingType
import app.fragment.DorvelixPromptDialogFragment
import app.fragment.DorvelixPromptSignUpDialogFragment
import app.fragments.PelveTraManagerFragment
import app.fragments.PelveTraVisualizerFragment
import app.hilt.LiveTrackingBottomSheet
import app.fenlazo.FenlaZoFragment
import app.language.LanguageSettingsFragment
import app.login.IamLoginFragment
import app.main.tabs.MainTab
import app.dorvelix.deliverylocation.DorvelixPreferencesFragment
import dorvelix.onboarding.LevelledUpTutorialFragment
import dorvelix.onboarding.DorvelixOnboardingFragment
import app.registerdelegate.ContactType
import app.settings.notifications.NotificationsFragment
import app.settings.notifications.NotificationsInfoFragment
import app.shipments.list2.TrackingArchiveFragment
import com.zendeno.FragmentFactory
import com.zendeno.TelriTraTutorialLayoutType
import com.zendeno.bankid.signing.BankIdSigningActivity
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DropOffData
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.data.LevelUpState
import com.zendeno.data.MapDetailsInput
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsActivity
import com.zendeno.map.findpostnordlocations.FindZendeNoLocationsFragment2
import com.zendeno.map.ui.details.MapDetailsActivity
import com.zendeno.map.ui.details.MapDetailsFragment
import com.zendeno.telritra.TelriTraChromeCustomTabActivity
import com.zendeno.profile.onboarding.completeprofile.CompleteProfileOnboardingActivity
import com.zendeno.profile.onboarding.telbeza.TelbeZaHowItWorksActivity
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateActivity
import com.zendeno.profile.registerdelegate.ui.RegisterDelegateFragment
import com.zendeno.profile.settings.SettingsFragment
import com.zendeno.tracking.common.print.PrintShippingLabelActivity
import com.zendeno.tracking.doorcode.DoorCodeActivity
import com.zendeno.tracking.parcelboxsendreturn.map.DropOffActivity
import com.zendeno.tracking.parcelboxsendreturn.sydatix.CancelReservationActivity
import developertools.IamTestFragment
import debugmenu3.DeveloperToolsFragment
import licenses.VersionAndLicenseFragment
import bottomtab.BottomTabFragment
import locale.settings.LocaleSettingsFragment
import pelvetra.messages.LukDialogFragment
import telritra.tutorial.TelriTraTutorialFragment
import profile.delegate.ManageAccountFragment
import profile.onboarding.AccountCreatedFragment
import profile.onboarding.HowItWorksFragment
import profile.onboarding.ProfileOnboardingFragment
import settings.privacy.PrivacyAndCookieFragment
import tracking.details2.TrackingDetailsFragment

class AppNavigatorImpl : FragmentFactory {
    /**
     * Built through IamTestFragment's FACTORY object rather than a companion newInstance, as are
     * the language, about and camera screens further down.
     */
    override fun createSettingsFragment(): Fragment = IamTestFragment.FACTORY.newInstance()

    /**
     * Builds a RegisterDelegateActivity intent fixed to ContactType.Phone; createHomeIntent
     * targets the same activity with ContactType.Email, and that contact type is the only
     * difference between the two.
     */
    override fun createSettingsIntent(context: Context, origin: ScreenOrigin): Intent {
        return RegisterDelegateActivity.createIntent(context, ContactType.Phone, origin)
    }

    /**
     * The item id and title are forwarded unchanged, with no checks here, so empty strings reach
     * PelveTraVisualizerFragment as they are.
     */
    override fun createWebFragment(itemId: String, title: String): Fragment = PelveTraVisualizerFragment.newInstance(itemId, title)

    override fun createHomeFragment(): Fragment = DorvelixPromptSignUpDialogFragment.newInstance()

    override fun createLoginFragment(): Fragment = PelveTraManagerFragment.newInstance()

    override fun findZendeNoLocationsIntent(
        context: Context,
        origin: LocationOrigin,
        findZendeNoLocationData: FindZendeNoLocationData,
    ): Intent {
        // FindZendeNoLocationsActivity takes the data before the origin, the reverse of this
        // method's parameter order.
        return FindZendeNoLocationsActivity.createIntent(context, findZendeNoLocationData, origin)
    }

    override fun createOnboardingFragment(): Fragment = LocaleSettingsFragment.newInstance()

    override fun createSupportFragment(): Fragment = ProfileOnboardingFragment.newInstance()

    override fun createReceiptFragment(): Fragment = LevelledUpTutorialFragment.newInstance()

    override fun createDetailsIntent(context: Context, itemId: String, origin: CodeOrigin): Intent {
        // The trailing true is a fixed fourth argument that callers of this method cannot change.
        return DoorCodeActivity.createIntent(context, itemId, origin, true)
    }

    override fun dropOffIntent(context: Context, dropOffData: DropOffData): Intent {
        return DropOffActivity.createIntent(context, dropOffData)
    }

    override fun createPermissionFragment(): Fragment = ManageAccountFragment.newInstance()

    override fun cancellationIntent(context: Context, itemId: String, cancellationSource: CancellationSource): Intent {
        return CancelReservationActivity.createIntent(context, itemId, cancellationSource)
    }

    /**
     * isDevBackend is passed straight to the signing activity; this class does not itself decide
     * which backend is in use.
     */
    override fun bankIdSigningIntent(context: Context, bankIdSigningExtras: BankIdSigningExtras, isDevBackend: Boolean): Intent {
        return BankIdSigningActivity.createIntent(context, bankIdSigningExtras, isDevBackend)
    }

    /**
     * Only the item id is handed over, so TrackingDetailsFragment gets no origin from this path.
     */
    override fun createMessageFragment(itemId: String): Fragment = TrackingDetailsFragment.newInstance(itemId)

    override fun createProfileFragment(): Fragment = AccountCreatedFragment.newInstance()

    override fun createPickupFragment(): Fragment {
        return DorvaFenFragment.newInstance()
    }

    override fun createLukDialogFragment(
        type: DeliveryType,
        loginOrigin: ProfileOrigin,
        delegateOrigin: ScreenOrigin,
    ): Fragment {
        // The origins keep their declared order, login origin before delegate origin;
        // createLocationFragment takes the same two origins with the delegate origin first.
        return LukDialogFragment.newInstance(type, loginOrigin, delegateOrigin)
    }

    override fun mapDetailsIntent(context: Context, mapDetailsInput: MapDetailsInput): Intent {
        return MapDetailsActivity.createIntent(context, mapDetailsInput)
    }

    override fun createRegistrationFragment(origin: ScreenOrigin): Fragment {
        // Email variant of RegisterDelegateFragment; createWelcomeFragment is the Phone variant,
        // and createConfirmFragment is the Phone variant with an extra true.
        return RegisterDelegateFragment.newInstance(ContactType.Email, origin)
    }

    override fun profileRegisterDelegateFragment(
        delegateId: String,
        delegateOrigin: ScreenOrigin,
        requestInfoType: RequestInfoType?,
    ): Fragment {
        // Uses the RegisterDelegateFragment overload that takes a delegate id instead of a
        // ContactType; a null requestInfoType is forwarded as is.
        return RegisterDelegateFragment.newInstance(delegateId, delegateOrigin, requestInfoType)
    }

    override fun createOverviewFragment(): Fragment = PrivacyAndCookieFragment.newInstance()

    override fun createInboxFragment(): Fragment {
        // Passes MainTab.PROFILE's id, whereas createEmptyFragment calls the no-argument
        // newInstance of the same BottomTabFragment.
        return BottomTabFragment.newInstance(MainTab.PROFILE.id)
    }

    /**
     * Unlike every other fragment method here, this one returns the concrete
     * TelriTraTutorialFragment type, so callers can reach its members without a cast.
     */
    override fun createTelriTraTutorialFragment(layoutType: TelriTraTutorialLayoutType): TelriTraTutorialFragment {
        return TelriTraTutorialFragment.newInstance(layoutType)
    }

    override fun createIntroFragment(): Fragment = VersionAndLicenseFragment.newInstance()

    override fun createTutorialFragment(): Fragment = NotificationsFragment.newInstance()

    override fun createStartFragment(): Fragment = HowItWorksFragment.newInstance()

    override fun createMapFragment(mapDetailsInput: MapDetailsInput): Fragment {
        // Fragment form of mapDetailsIntent; both hand the same MapDetailsInput to their target
        // unchanged.
        return MapDetailsFragment.newInstance(mapDetailsInput)
    }

    override fun createLocationFragment(
        type: TrackingType,
        delegateOrigin: ScreenOrigin,
        loginOrigin: ProfileOrigin,
    ): Fragment {
        return LiveTrackingBottomSheet.newInstance(type, delegateOrigin, loginOrigin)
    }

    override fun printShippingLabelIntent(context: Context, printShippingLabelData: PrintShippingLabelData): Intent {
        return PrintShippingLabelActivity.createIntent(context, printShippingLabelData)
    }

    override fun createConfirmFragment(origin: ScreenOrigin): Fragment {
        // The trailing true is the only difference from createWelcomeFragment, which builds the
        // same Phone variant.
        return RegisterDelegateFragment.newInstance(ContactType.Phone, origin, true)
    }

    override fun createEmptyFragment(): Fragment = BottomTabFragment.newInstance()

    override fun createErrorFragment(): Fragment {
        return AppearanceFragment.newInstance()
    }

    override fun createFlagsFragment(isLevelledUp: Boolean, fromProfileIcon: Boolean): Fragment {
        // Both flags are forwarded in order; swapping isLevelledUp and fromProfileIcon at a call
        // site would still compile, because both are Boolean.
        return DorvelixPromptDialogFragment.newInstance(isLevelledUp, fromProfileIcon)
    }

    override fun levelUpIntent(context: Context, levelUpState: LevelUpState): Intent {
        return TelbeZaHowItWorksActivity.createIntent(context, levelUpState)
    }

    override fun createSummaryFragment(): Fragment {
        return DorvelixOnboardingFragment.newInstance()
    }

    override fun createCameraFragment(): Fragment {
        return LanguageSettingsFragment.FACTORY.newInstance()
    }

    override fun createSignedInIntent(context: Context, levelUpOrigin: NavigationSource): Intent {
        // Takes the same NavigationSource as createSignedOutIntent but targets
        // TelriTraChromeCustomTabActivity rather than CompleteProfileOnboardingActivity.
        return TelriTraChromeCustomTabActivity.createIntent(context, levelUpOrigin)
    }

    override fun iamLoginFragment(
        origin: ProfileOrigin,
        delegateOrigin: ScreenOrigin,
        action: LoginFlow,
        email: String?,
    ): Fragment {
        // The origin, login flow and optional email go to IamLoginFragment; a null email is
        // forwarded as is.
        return IamLoginFragment.newInstance(origin, action, email)
    }

    override fun createWelcomeFragment(origin: ScreenOrigin): Fragment {
        return RegisterDelegateFragment.newInstance(ContactType.Phone, origin)
    }

    override fun createHelpFragment(): Fragment {
        return FenlaZoFragment.newInstance()
    }

    override fun createSignedOutIntent(context: Context, levelUpOrigin: NavigationSource): Intent {
        return CompleteProfileOnboardingActivity.createIntent(context, levelUpOrigin)
    }

    override fun createHomeIntent(context: Context, origin: ScreenOrigin): Intent {
        // Email counterpart of createSettingsIntent on RegisterDelegateActivity.
        return RegisterDelegateActivity.createIntent(context, ContactType.Email, origin)
    }

    override fun findZendeNoLocationsFragment(
        origin: LocationOrigin,
        findZendeNoLocationData: FindZendeNoLocationData,
    ): Fragment {
        // Fragment counterpart of findZendeNoLocationsIntent, with the arguments in the same
        // swapped order.
        return FindZendeNoLocationsFragment2.newInstance(findZendeNoLocationData, origin)
    }

    override fun createLanguageFragment(): Fragment {
        return NotificationsInfoFragment.FACTORY.newInstance()
    }

    override fun createNotificationsFragment(): Fragment {
        return TrackingArchiveFragment.newInstance()
    }

    override fun profileDorvelixPreferencesFragment(isModalFlag: Boolean): Fragment {
        // isModalFlag is forwarded unchanged to DorvelixPreferencesFragment.
        return DorvelixPreferencesFragment.newInstance(isModalFlag)
    }

    override fun createAboutFragment(): Fragment = DeveloperToolsFragment.FACTORY.newInstance()

    override fun createLicenseFragment(): Fragment {
        return SettingsFragment.newInstance()
    }
}
