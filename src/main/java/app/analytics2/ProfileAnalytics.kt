/*
 * Turns profile, account, login, certificate, delegate, notification and statistics actions into
 * analytics events sent through ZendeNoAnalytics.log. Each track function logs one event and adds
 * its parameters inside the builder lambda. The nested enums hold the exact strings written as
 * parameter values, so callers pass constants rather than raw text. Counts and ratios are shaped
 * before logging: countBucket groups parcel counts into ranges, and trackStatistics formats
 * distribution shares. The object holds no state, so its functions can be called in any order.
 */
package app.analytics2

import com.zendeno.common.analytics.param
import com.zendeno.common.analytics.ZendeNoAnalytics
import java.util.Locale

object ProfileAnalytics {
    /** Groups a parcel count into the bucket label that is logged. */
    private fun countBucket(count: Int): String = when {
        count == 0 -> "0"
        count == 1 -> "1"
        count == 2 -> "2"
        // Branches are tested from top to bottom, so each one only needs its upper bound. For
        // example, 7 fails the checks for 0, 1, 2 and <= 4, then matches <= 10 and becomes "5-10".
        // A negative count also satisfies count <= 4 and is logged as "3-4".
        count <= 4 -> "3-4"
        count <= 10 -> "5-10"
        count <= 25 -> "11-25"
        count <= 50 -> "26-50"
        count <= 100 -> "51-100"
        else -> "100+"
    }

    enum class LoginFlow {
        Login, SignUp, SignUpOrLogin
    }

    enum class LoginType(val loggingString: String) {
        PrefilledEmail("pre_filled_email"),
        Email("email"),
    }

    /**
     * The loggingString is the value sent as the "origin" parameter. TrackingDetails and
     * TrackingDetailsParcelCabinet share "tracking_details", and TrackingList and
     * TrackingListParcelCabinet share "tracking_list", so the logged value alone does not tell
     * these pairs apart.
     */
    enum class ProfileOrigin(val loggingString: String) {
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

    enum class DelegateType(val loggingString: String) {
        PrimaryEmail("primary_email"),
        PrimaryPhone("primary_phone"),
        Email("email"),
        Phone("phone"),
    }

    enum class NavigationSource(val loggingString: String) {
        Profile("profile"),
        ProfileOnboarding("profile_onboarding"),
        Dorvelix("dorvelix"),
        TrackingList("tracking_list"),
        TrackingDetails("tracking_details"),
        SysaLor("collect_code"),
        Splash("find_more_parcels_banner"),
        Unknown("unknown"),
    }

    /**
     * As in ProfileOrigin, several entries share a string: the tracking details pair, the tracking
     * list pair, and ProfileAccountCreatedOnboarding with ProfileOnboardingIntro. Only
     * loggingString reaches the event, as the "origin" parameter of the delegate tracking
     * functions.
     */
    enum class ScreenOrigin(val loggingString: String) {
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


    fun trackContactInformationEdit(origin: AccountOrigin, status: EditStatus, type: EditType? = null) =
        ZendeNoAnalytics.log(AnalyticsEvent.AccountContactInformationEdit.eventName) {
            param("origin", origin.loggingString)
            param("status", status.loggingString)
            // The "type" parameter is written only when type is non-null, so the default call logs
            // just origin and status.
            type?.apply { param("type", loggingString) }
        }

    enum class EditStatus(val loggingString: String) {
        Ok("ok"),
        Cancel("cancel")
    }

    enum class EditType(val loggingString: String) {
        Swipe("swipe")
    }

    enum class AccountOrigin(val loggingString: String) {
        ManageAccount("manage_account"),
        DelegateList("delegate_list")
    }

    fun trackInterfaceAppearanceChange(from: String, to: String) =
        ZendeNoAnalytics.log(AnalyticsEvent.InterfaceAppearanceChanged.eventName) {
            // Joins the two values with ">", so from "a" and to "b" are logged as from_to "a>b".
            param("from_to", "%s>%s".format(from, to))
        }

    /**
     * This function and the other parameterless track functions pass an empty builder, so they add
     * no parameters of their own.
     */
    fun trackCertificateRegisterFailed() =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRegisterFailed.eventName) {}

    fun trackCertificateRegisterStarted() =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRegisterStarted.eventName) {}

    fun trackCertificateRegisterSuccess() =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRegisterSuccess.eventName) {}

    fun trackCertificateRenewalFailed() =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRenewalFailed.eventName) {}

    fun trackCertificateRenewalStarted() =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRenewalStarted.eventName) {}

    fun trackCertificateRenewalSuccess() =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileCertificateRenewalSuccess.eventName) {}

    fun trackDelegateValidated(delegateType: DelegateType, origin: ScreenOrigin) =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileDelegateValidated.eventName) {
            param("type", delegateType.loggingString)
            param("origin", origin.loggingString)
        }

    fun trackDelegateValidateFailed(reason: String?) =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileDelegateValidateFailed.eventName) {
            param("reason", reason)
        }

    fun trackProfileDeleteInitiated() =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileDeleteInitiated.eventName) {}

    fun trackGlobalNotificationSettingsChanged() =
        ZendeNoAnalytics.log(AnalyticsEvent.GlobalNotificationSettingsChanged.eventName) {}

    /**
     * Uses the same from_to format as trackInterfaceAppearanceChange, but the caller chooses the
     * event, so any AnalyticsEvent can carry a transition.
     */
    fun trackTransition(eventType: AnalyticsEvent, from: String, to: String) =
        ZendeNoAnalytics.log(eventType.eventName) {
            param("from_to", "%s>%s".format(from, to))
        }

    fun trackLoginAttempt(origin: ProfileOrigin) =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLoginAttempt.eventName) {
            param("origin", origin.loggingString)
        }

    fun trackLogin(origin: ProfileOrigin, loginType: LoginType) =
        ZendeNoAnalytics.log("login") {
            param("origin", origin.loggingString)
            param("type", loginType.loggingString)
        }

    fun trackLogout(
        manual: Boolean,
    ) {
        // A manual logout is logged with type "manual", and any other logout with "auto".
        val type = if (manual) "manual" else "auto"
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLogout.eventName) {
            param("type", type)
        }
    }

    fun trackStatistics(
        incoming: Int,
        outgoing: Int,
        averagePickupTime: Int,
        carriedHome: Int,
        toDistribution1: Int,
        toDistribution2: Int,
        toDistribution3: Int,
        total: Int
    ) {
        // Each share is divided as a Double, so 3, 1 and 0 out of a total of 4 give
        // "0.75,0.25,0.00". Locale.US keeps the dot as the decimal separator, so commas only
        // separate the values. When total is 0, each share becomes NaN (0/0) or Infinity and is
        // formatted that way.
        val toDistributionRatio = String.format(
            Locale.US,
            "%.2f,%.2f,%.2f",
            toDistribution1.toDouble() / total,
            toDistribution2.toDouble() / total,
            toDistribution3.toDouble() / total
        )

        ZendeNoAnalytics.log(AnalyticsEvent.ProfileStatisticsMore.eventName) {
            // Incoming and outgoing counts are bucketed through countBucket, while average pickup
            // time and the carried-home count are logged as exact numbers.
            param("incoming", countBucket(incoming))
            param("outgoing", countBucket(outgoing))
            param("average_pickup_time", averagePickupTime.toString())
            param("carried_home", carriedHome.toString())
            param("delivery_to_distribution", toDistributionRatio)
        }
    }

    fun trackNotificationsView(
        iu: Boolean,
        ef: Boolean,
    ) {
        // Builds the value with formatNotificationSettings, so this event uses the same format as
        // any other caller of that function.
        val notificationSettings = formatNotificationSettings(iu, ef)

        ZendeNoAnalytics.log(AnalyticsEvent.NotificationsView.eventName) {
            param("notification_settings", notificationSettings)
        }
    }

    fun trackStatisticsInfo() =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileStatisticsInfo.eventName) {}

    fun trackRegisterDelegate(delegateType: DelegateType, origin: ScreenOrigin) =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileRegisterDelegate.eventName) {
            param("type", delegateType.loggingString)
            param("origin", origin.loggingString)
        }

    fun trackRemoveDelegate(delegateType: DelegateType) =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileRemoveDelegate.eventName) {
            param("type", delegateType.loggingString)
        }

    fun trackSignUpAttempt(origin: ProfileOrigin) =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileSignUpAttempt.eventName) {
            param("origin", origin.loggingString)
        }

    fun trackSignUpOrLoginAttempt(origin: ProfileOrigin) =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileSignUpOrLoginAttempt.eventName) {
            param("origin", origin.loggingString)
        }

    fun trackSignUpSkip(origin: ProfileOrigin) =
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileSignUpSkip.eventName) {
            param("origin", origin.loggingString)
        }


    fun trackSignUpWithType(origin: ProfileOrigin, loginType: LoginType) =
        ZendeNoAnalytics.log("sign_up") {
            param("origin", origin.loggingString)
            param("type", loginType.loggingString)
        }

    /**
     * Each flag becomes "on" or "off", so true and false give "iu:on,ef:off". Locale.ROOT keeps
     * the result independent of the device locale.
     */
    fun formatNotificationSettings(iu: Boolean, ef: Boolean) = String.format(
        Locale.ROOT,
        "iu:%s,ef:%s",
        if (iu) "on" else "off",
        if (ef) "on" else "off"
    )
}
