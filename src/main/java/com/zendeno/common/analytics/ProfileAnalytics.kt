/*
 * Gathers the profile-related analytics calls. Each log function picks an AnalyticsEvent or a
 * plain event name and passes it to ZendeNoAnalytics.log. Where the event has parameters, the
 * arguments are first wrapped in one of this package's params classes. Those classes are functions
 * over a ParametersBuilder that write the enums' loggingString values or strings shaped here.
 * notificationSettingsAnalyticsValue builds an on/off summary, toCountRange buckets counts, and
 * logMoreStatisticsClicked turns delivery counts into shares. The object holds no state, so the
 * calls can be made in any order.
 */
package com.zendeno.common.analytics

import java.util.Locale

@Suppress("unused")
object ProfileAnalytics {

    /**
     * The caller chooses the event, so the same from/to formatting serves whichever locale event
     * is passed.
     */
    fun logLocaleChange(eventType: AnalyticsEvent, from: String, to: String) {
        ZendeNoAnalytics.log(eventType, LocaleChangeParams(from, to))
    }

    fun logLoginAttempt(origin: LoginOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLoginAttempt, LoginAttemptParams(origin))
    }

    /**
     * This is logged under the plain name "login" rather than an AnalyticsEvent. That name matches
     * the Firebase Analytics recommended login event.
     */
    fun logLoginSuccess(origin: LoginOrigin, loginType: LoginType) {
        ZendeNoAnalytics.log("login", LoginSuccessParams(origin, loginType))
    }

    fun logSignUpOrLogInAttempt(origin: LoginOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileSignUpOrLoginAttempt, SignUpOrLogInAttemptParams(origin))
    }

    fun logSignUpAttempt(origin: LoginOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileSignUpAttempt, SignUpAttemptParams(origin))
    }

    /**
     * This is logged under the plain name "sign_up", which matches the Firebase Analytics
     * recommended sign-up event, with the same parameters as a login success.
     */
    fun logSignUpSuccess(origin: LoginOrigin, loginType: LoginType) {
        ZendeNoAnalytics.log("sign_up", SignUpSuccessParams(origin, loginType))
    }

    fun logSignUpSkipped(origin: LoginOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileSignUpSkip, SignUpSkippedParams(origin))
    }

    /**
     * A user-triggered logout maps to "manual" and anything else to "auto". For example, false
     * logs type "auto".
     */
    fun logLogout(isUserTriggered: Boolean) {
        val type = if (isUserTriggered) "manual" else "auto"
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLogout, LogoutParams(type))
    }

    /**
     * The two flags are folded into one string before logging. For example, true and false give
     * "iu:on,ef:off".
     */
    fun logNotificationSettings(isImportantUpdatesEnabled: Boolean, isExperienceFeedbackPushEnabled: Boolean) {
        val notificationSettings = notificationSettingsAnalyticsValue(isImportantUpdatesEnabled, isExperienceFeedbackPushEnabled)
        ZendeNoAnalytics.log(AnalyticsEvent.NotificationsView, NotificationSettingsParams(notificationSettings))
    }

    /**
     * When type is left at its default null, AccountContactInfoEditParams omits the "type"
     * parameter entirely.
     */
    fun logAccountContactInfoEdit(origin: AccountInfoEditOrigin, status: AccountInfoEditStatus, type: AccountInfoEditType? = null) {
        ZendeNoAnalytics.log(AnalyticsEvent.AccountContactInformationEdit, AccountContactInfoEditParams(origin, status, type))
    }

    fun logAppearanceChange(from: String, to: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.InterfaceAppearanceChanged, AppearanceChangeParams(from, to))
    }

    /**
     * This event and the certificate events below carry no parameters; only the event itself is
     * logged.
     */
    fun logGlobalNotificationSettingsChanged() {
        ZendeNoAnalytics.log(AnalyticsEvent.GlobalNotificationSettingsChanged)
    }

    fun logCertificateRegisterStarted() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRegisterStarted)
    }

    fun logCertificateRegisterSuccess() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRegisterSuccess)
    }

    fun logCertificateRegisterFailed() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRegisterFailed)
    }

    fun logCertificateRenewalStarted() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRenewalStarted)
    }

    fun logCertificateRenewalSuccess() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRenewalSuccess)
    }

    fun logCertificateRenewalFailed() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRenewalFailed)
    }

    /**
     * A null reason is accepted, and the event is then logged with no "reason" parameter.
     */
    fun logDelegateValidateFailed(reason: String?) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileDelegateValidateFailed, DelegateValidateFailedParams(reason))
    }

    /**
     * This takes the same type and origin pair as logRegisterDelegate but is sent as the
     * ProfileDelegateValidated event.
     */
    fun logDelegateApproved(delegateType: DelegateType, origin: DelegateOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileDelegateValidated, DelegateApprovedParams(delegateType, origin))
    }

    fun logProfileStatisticsInfo() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileStatisticsInfo)
    }

    /**
     * incoming and outgoing are bucketed later by toCountRange. averagePickupTime and carriedHome
     * go out unchanged. The four delivery counts are reduced to one share string.
     */
    @Suppress("LongParameterList")
    fun logMoreStatisticsClicked(
        incoming: Int,
        outgoing: Int,
        averagePickupTime: Int,
        carriedHome: Int,
        numServicePoint: Int,
        numHome: Int,
        numMailBox: Int,
        numTotal: Int,
    ) {
        // Each share is its count divided by numTotal as a Double and printed with two decimals.
        // Locale.US keeps "." as the decimal mark, so the commas stay unambiguous separators. For
        // example, counts 2, 1 and 1 of 4 give "0.50,0.25,0.25". A numTotal of 0 does not throw,
        // because Double division yields NaN or Infinity, which is then formatted as text.
        val deliveryToDistr = String.format(
            Locale.US,
            "%.2f,%.2f,%.2f",
            numServicePoint.div(numTotal.toDouble()),
            numHome.div(numTotal.toDouble()),
            numMailBox.div(numTotal.toDouble()),
        )
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileStatisticsMore, MoreStatisticsParams(incoming, outgoing, averagePickupTime, carriedHome, deliveryToDistr))
    }

    fun logDeleteAccount() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileDeleteInitiated)
    }

    fun logRegisterDelegate(delegateType: DelegateType, origin: DelegateOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileRegisterDelegate, RegisterDelegateParams(delegateType, origin))
    }

    /**
     * Removal logs only the delegate type, with no origin.
     */
    fun logRemoveDelegate(delegateType: DelegateType) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileRemoveDelegate, RemoveDelegateParams(delegateType))
    }

    /**
     * Produces "iu:X,ef:Y", where each of X and Y is "on" or "off". Locale.ROOT keeps the output
     * the same whatever the device locale.
     */
    fun notificationSettingsAnalyticsValue(isImportantUpdatesEnabled: Boolean, isExperienceFeedbackPushEnabled: Boolean) =
        String.format(
            Locale.ROOT,
            "iu:%s,ef:%s",
            if (isImportantUpdatesEnabled) {
                "on"
            } else {
                "off"
            },
            if (isExperienceFeedbackPushEnabled) {
                "on"
            } else {
                "off"
            },
        )

    // Buckets a count into a coarse range label
    internal fun Int.toCountRange(): String {
        // Branches are tested top to bottom, so each bound only catches values above the previous
        // one. For example, 7 gives "5-10", 100 gives "51-100" and 101 gives "100+". A negative
        // count fails the three equality checks and passes the first <= test, so it lands in
        // "3-4".
        return when {
            this == 0 -> "0"
            this == 1 -> "1"
            this == 2 -> "2"
            this <= 4 -> "3-4"
            this <= 10 -> "5-10"
            this <= 25 -> "11-25"
            this <= 50 -> "26-50"
            this <= 100 -> "51-100"
            else -> "100+"
        }
    }

    /**
     * The loggingString is what gets logged, not the entry name. The ParcelCabinet entries reuse
     * their base entry's string, so in the logged data they look the same as TrackingDetails and
     * TrackingList.
     */
    @Suppress("ConstructorParameterNaming")
    enum class LoginOrigin(val loggingString: String) {
        Profile("profile"),
        Dev("dev"),
        TrackingDetails("tracking_details"),
        TrackingDetailsParcelCabinet("tracking_details"),
        TrackingList("tracking_list"),
        TrackingListParcelCabinet("tracking_list"),
        LiveTracking("livetracking"),
        LukDeliveryImages("delivery_images"),
        AutomaticLogout("auto_logout"),
        ProfileOnboardingIntro("profile_onboarding"),
        SubscriptionList("subscription_list"),
        ChatStatus("chat_status"),
        FAQ("faq"),
        DropOffMap("drop_off_map"),
    }

    /**
     * Both login types are written as the "type" parameter of the login and sign-up success
     * events.
     */
    @Suppress("ConstructorParameterNaming")
    enum class LoginType(val loggingString: String) {
        PrefilledEmail("pre_filled_email"),
        Email("email"),
    }

    @Suppress("ConstructorParameterNaming")
    enum class AccountInfoEditOrigin(val loggingString: String) {
        ManageAccount("manage_account"),
        DelegateList("delegate_list"),
    }

    @Suppress("ConstructorParameterNaming")
    enum class AccountInfoEditStatus(val loggingString: String) {
        Ok("ok"),
        Cancel("cancel"),
    }

    /**
     * Swipe is the only edit type here; when no type is passed, the parameter is left out.
     */
    @Suppress("ConstructorParameterNaming")
    enum class AccountInfoEditType(val loggingString: String) {
        Swipe("swipe"),
    }

    /**
     * These strings appear as the "type" parameter in the approve, register and remove delegate
     * events.
     */
    @Suppress("ConstructorParameterNaming")
    enum class DelegateType(val loggingString: String) {
        PrimaryEmail("primary_email"),
        PrimaryPhone("primary_phone"),
        Email("email"),
        Phone("phone"),
    }

    @Suppress("ConstructorParameterNaming")
    enum class Action {
        Login,
        SignUp,
        SignUpOrLogin,
    }

    /**
     * Several entries share a logged string. ProfileAccountCreatedOnboarding and
     * ProfileOnboardingIntro both log "profile_onboarding", and the ParcelCabinet entries log
     * their base tracking strings.
     */
    @Suppress("ConstructorParameterNaming")
    enum class DelegateOrigin(val loggingString: String) {
        ProfileHowItWorks("profile_how_it_works"),
        DelegateList("delegate_list"),
        ProfileAccountCreatedOnboarding("profile_onboarding"),
        SydaTixTutorial("swip_box_tutorial"),
        TrackingDetails("tracking_details"),
        TrackingDetailsParcelCabinet("tracking_details"),
        TrackingList("tracking_list"),
        TrackingListPhonePrompt("tracking_phone_prompt"),
        TrackingListParcelCabinet("tracking_list"),
        LiveTracking("livetracking"),
        LukDeliveryImages("delivery_images"),
        Profile("profile"),
        SubscriptionList("subscription_list"),
        AutomaticLogout("auto_logout"),
        ProfileOnboardingIntro("profile_onboarding"),
        ChatStatus("chat_status"),
        FAQ("faq"),
        DropOffMap("drop_off_map"),
        PickUpCode("pick_up_code"),
        TelriTraLevelUp("mit_id_level_up"),
        CompleteProfile("complete_profile"),
    }

    /**
     * Some logged strings differ from the entry names, for example Splash logs
     * "find_more_parcels_banner", so match logged data by loggingString.
     */
    @Suppress("ConstructorParameterNaming", "unused")
    enum class LevelUpOrigin(val loggingString: String) {
        Profile("profile"),
        ProfileOnboarding("profile_onboarding"),
        Dorvelix("dorvelix"),
        TrackingList("tracking_list"),
        TrackingDetails("tracking_details"),
        SysaLor("collect_code"),
        Splash("find_more_parcels_banner"),
    }
}
