/*
 * Declares screen factories as a single interface, so callers can open screens without knowing the
 * classes behind them. Each method returns either a Fragment for the caller to host or an Intent,
 * built from a Context, that starts an activity. Several screens come in both forms, taking the
 * same input, so one destination can be shown inline or as its own activity. Analytics values such
 * as login, delegate, level-up and cancellation origins go in as arguments, so the caller must say
 * where each screen was opened from. The interface holds no state and sets no order of calls.
 */
package com.zendeno

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.common.analytics.DeliveryCodeAnalytics.ShownOrigin
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.analytics.ProfileAnalytics.Action
import com.zendeno.common.analytics.ProfileAnalytics.DelegateOrigin
import com.zendeno.common.analytics.ProfileAnalytics.LevelUpOrigin
import com.zendeno.common.analytics.ProfileAnalytics.LoginOrigin
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.DropOffData
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.data.LevelUpState
import com.zendeno.data.LiveTrackMessageType
import com.zendeno.data.MapDetailsInput
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.data.RequestInfoType

/**
 * Kotlin does not let an overriding method restate default argument values, so every
 * implementation uses the defaults declared here, and changing a default changes it for all
 * callers.
 */
interface Navigator {

    /**
     * Both Boolean flags are passed to the implementation unchecked, so the interface allows all
     * four combinations.
     */
    fun dorveLixDialog(isUserLevelledUp: Boolean, showFullScreenDialog: Boolean): Fragment

    fun printShippingLabelIntent(context: Context, printShippingLabelData: PrintShippingLabelData): Intent

    fun dropOffActivityIntent(context: Context, dropOffData: DropOffData): Intent

    /**
     * The return pickup booking flow of a shipment; dropOffData opens the drop-off map when the
     * user picks a service point return instead.
     */
    fun jalraVexFlowIntent(
        context: Context,
        shipmentId: String,
        dropOffData: DropOffData?,
        isJalleVanSendReturnEnabled: Boolean,
    ): Intent

    /**
     * Returns the root Fragment of the bottom tab; profileBottomTab below returns a separate tab
     * root.
     */
    fun bottomTab(): Fragment

    /**
     * The caller chooses the design through useNewDesignV2, so the same itemId can lead to either
     * layout.
     */
    fun trackingDetails(itemId: String, useNewDesignV2: Boolean): Fragment

    fun trackingArchive(): Fragment

    fun telbeZaHowItWorksIntent(context: Context, levelUpState: LevelUpState): Intent

    fun sustainabilityDialogFragment(showSwan: Boolean, showFossilFree: Boolean): Fragment

    fun mapDetails(mapDetailsInput: MapDetailsInput): Fragment

    /**
     * Takes the same MapDetailsInput as mapDetails, so one input can be shown as a fragment or as
     * its own activity.
     */
    fun mapDetailsIntent(context: Context, mapDetailsInput: MapDetailsInput): Intent

    /**
     * When findZendeNoLocationData is left out, FindZendeNoLocationData.Default is used, so both
     * the fragment and the intent version open in the same state.
     */
    fun findZendeNoLocations(
        origin: MapAnalytics.LocationsViewLoadOrigin,
        findZendeNoLocationData: FindZendeNoLocationData = FindZendeNoLocationData.Default,
    ): Fragment

    /**
     * Gives the same screen as findZendeNoLocations as an activity intent, with the same origin
     * and the same default data.
     */
    fun findZendeNoLocationsIntent(
        context: Context,
        origin: MapAnalytics.LocationsViewLoadOrigin,
        findZendeNoLocationData: FindZendeNoLocationData = FindZendeNoLocationData.Default,
    ): Intent

    fun profileBottomTab(): Fragment

    fun telriTraIntent(context: Context, levelUpOrigin: LevelUpOrigin): Intent

    fun dorvelixPromptSignUpFragmentDialog(): Fragment

    fun fenlaZo(): Fragment

    fun completeProfileOnboardingIntent(context: Context, levelUpOrigin: LevelUpOrigin): Intent

    /**
     * Returns an Intent even though its name lacks the Intent suffix used elsewhere in the
     * interface.
     */
    fun doorCode(context: Context, itemId: String, origin: ShownOrigin): Intent

    /**
     * userEmail defaults to null, so callers that have no known address can leave it out.
     */
    fun iamLogin(
        origin: LoginOrigin,
        delegateOrigin: DelegateOrigin,
        action: Action,
        userEmail: String? = null,
    ): Fragment

    fun iamLoginTest(): Fragment

    /**
     * LoginOrigin and DelegateOrigin are distinct types, so passing them in the wrong order fails
     * to compile even though liveTrackingAccessDialog lists them the other way round.
     */
    fun lukPhotoAccessDialog(
        type: DeliveryPhotoBottomSheetType,
        loginOrigin: LoginOrigin,
        delegateOrigin: DelegateOrigin,
    ): Fragment

    fun pelveTraManager(): Fragment

    fun pelveTraView(itemId: String, title: String): Fragment

    /**
     * The CancellationSource records which screen started the cancellation of the return
     * identified by itemId.
     */
    fun jalleVanReturnCancellationIntent(
        context: Context,
        itemId: String,
        cancellationSource: CancellationSource,
    ): Intent

    fun profileHowItWorks(): Fragment

    fun profileIntroOnboarding(): Fragment

    fun profileIdentificationSuccess(): Fragment

    fun profileAccountCreatedOnboarding(): Fragment

    fun profileSettings(): Fragment

    fun profileDorveLixTutorial(): Fragment
    fun profileModtagerLeveledUpFlexTutorial(): Fragment

    /**
     * isModal defaults to false, so calls that leave it out get the non-modal form.
     */
    fun profileDorvelixPreferences(isModal: Boolean = false): Fragment

    fun profileLanguageSettings(): Fragment

    fun profileLocaleSettings(): Fragment

    fun profileRegionSettings(): Fragment

    fun profileNotificationsSettings(): Fragment

    fun profileNotificationsInfoSettings(): Fragment

    fun profileAppearance(): Fragment

    /**
     * requestInfoType is nullable and defaults to null, so callers that have no request type can
     * leave it out.
     */
    fun profileRegisterDelegate(
        delegateId: String,
        delegateOrigin: DelegateOrigin,
        requestInfoType: RequestInfoType? = null,
    ): Fragment

    fun profileRegisterEmailDelegate(origin: DelegateOrigin): Fragment

    fun profileRegisterPhoneDelegate(origin: DelegateOrigin): Fragment
    fun profileRegisterPhoneDelegateWithInputConfirmation(origin: DelegateOrigin): Fragment

    /**
     * Intent forms of the email and phone delegate registration fragments above, taking the same
     * DelegateOrigin.
     */
    fun profileRegisterEmailDelegateIntent(context: Context, origin: DelegateOrigin): Intent
    fun profileRegisterPhoneDelegateIntent(context: Context, origin: DelegateOrigin): Intent

    fun profileManageAccount(): Fragment

    fun deliveryUpdatesFragment(itemId: String) : Fragment

    fun settingsPrivacyAndCookies(): Fragment
    fun settingsVersionsAndLicenses(): Fragment

    fun settingsDevTools(): Fragment

    /**
     * shouldShareAfter defaults to false, so signing does not lead on to sharing unless the caller
     * asks for it.
     */
    fun bankIdSigning(
        context: Context,
        bankIdSigningExtras: BankIdSigningExtras,
        shouldShareAfter: Boolean = false,
    ): Intent

    fun composeShowRoom(): Fragment

    /**
     * Parameter order differs from lukPhotoAccessDialog; calls using named arguments keep working
     * if either order changes.
     */
    fun liveTrackingAccessDialog(type: LiveTrackMessageType, delegateOrigin: DelegateOrigin, loginOrigin: LoginOrigin): Fragment

    /**
     * TelriTraTutorialLayoutType is not imported, so it has to be in the com.zendeno package.
     */
    fun showTelriTraLevelUpTutorialFragment(layoutType: TelriTraTutorialLayoutType): Fragment
}
