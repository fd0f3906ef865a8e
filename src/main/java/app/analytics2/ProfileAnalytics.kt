package app.analytics2

import java.util.Locale

object ProfileAnalytics {
    /** Groups a parcel count into the bucket label that is logged. */
    private fun countBucket(count: Int): String = when {
        // Negative counts are not matched by the first three branches, so they fall into "3-4".
        count == 0 -> "0"
        count == 1 -> "1"
        count == 2 -> "2"
        // Counts of 3 and 4 fall here because 0, 1 and 2 were matched above; each branch relies on
        // the earlier ones, so reordering them would change the labels.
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

    enum class ProfileOrigin(val loggingString: String) {
        Profile("profile"),
        Dev("dev"),
        TrackingDetails("tracking_details"),
        /**
         * This shares its logging string with TrackingDetails, so the two origins cannot be told
         * apart in the logged data.
         */
        TrackingDetailsParcelCabinet("tracking_details"),
        TrackingList("tracking_list"),
        /**
         * This shares "tracking_list" with TrackingList, so the logged origin is the same for
         * both.
         */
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
        /**
         * Splash is logged under a banner name instead of its own name, so reports show
         * "find_more_parcels_banner" for this source.
         */
        Splash("find_more_parcels_banner"),
        Unknown("unknown"),
    }

    enum class ScreenOrigin(val loggingString: String) {
        ProfileHowItWorks("profile_how_it_works"),
        DelegateList("delegate_list"),
        ProfileAccountCreatedOnboarding("profile_onboarding"),
        SydaTixTutorial("swip_box_tutorial"),
        TrackingDetails("tracking_details"),
        /**
         * TrackingDetails and TrackingDetailsParcelCabinet log the same string, as do the two
         * TrackingList entries and the two onboarding entries.
         */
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
        AnalyticsTracker.log(AnalyticsEvent.AccountContactInformationEdit) {
            putString("origin", origin.loggingString)
            putString("status", status.loggingString)
            // The type parameter is written only when it is given; when it is null the event
            // carries just origin and status.
            type?.apply { putString("type", loggingString) }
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
        AnalyticsTracker.log(AnalyticsEvent.InterfaceAppearanceChanged) {
            // Joined as "from>to", so "light" to "dark" logs "light>dark".
            putString("from_to", "%s>%s".format(from, to))
        }

    fun trackCertificateRegisterFailed() =
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileCertificateRegisterFailed)

    fun trackCertificateRegisterStarted() =
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileCertificateRegisterStarted)

    fun trackCertificateRegisterSuccess() =
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileCertificateRegisterSuccess)

    fun trackCertificateRenewalFailed() =
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileCertificateRenewalFailed)

    fun trackCertificateRenewalStarted() =
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileCertificateRenewalStarted)

    fun trackCertificateRenewalSuccess() =
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileCertificateRenewalSuccess)

    fun trackDelegateValidated(delegateType: DelegateType, origin: ScreenOrigin) =
        AnalyticsTracker.log(AnalyticsEvent.ProfileDelegateValidated) {
            putString("type", delegateType.loggingString)
            putString("origin", origin.loggingString)
        }

    fun trackDelegateValidateFailed(reason: String?) =
        AnalyticsTracker.log(AnalyticsEvent.ProfileDelegateValidateFailed) {
            // The reason may be null, and putNullableString takes the null value as it is.
            putNullableString("reason", reason)
        }

    fun trackProfileDeleteInitiated() =
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileDeleteInitiated)

    fun trackGlobalNotificationSettingsChanged() =
        AnalyticsTracker.logEvent(AnalyticsEvent.GlobalNotificationSettingsChanged)

    fun trackTransition(eventType: AnalyticsEvent, from: String, to: String) =
        AnalyticsTracker.log(eventType) {
            putString("from_to", "%s>%s".format(from, to))
        }

    fun trackLoginAttempt(origin: ProfileOrigin) =
        AnalyticsTracker.log(AnalyticsEvent.ProfileLoginAttempt) {
            putString("origin", origin.loggingString)
        }

    fun trackLogin(origin: ProfileOrigin, loginType: LoginType) =
        AnalyticsTracker.logNamed("login") {
            putString("origin", origin.loggingString)
            putString("type", loginType.loggingString)
        }

    fun trackLogout(
        manual: Boolean,
    ) {
        // Any logout that was not manual is recorded as "auto".
        val type = if (manual) "manual" else "auto"
        AnalyticsTracker.log(AnalyticsEvent.ProfileLogout) {
            putString("type", type)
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
        // Each ratio is a share of total, so 3, 1 and 0 out of 4 give "0.75,0.25,0.00". If total
        // is zero the division is floating point, so it yields NaN or Infinity rather than
        // throwing.
        val toDistributionRatio = String.format(
            Locale.US,
            "%.2f,%.2f,%.2f",
            toDistribution1.toDouble() / total,
            toDistribution2.toDouble() / total,
            toDistribution3.toDouble() / total
        )

        AnalyticsTracker.log(AnalyticsEvent.ProfileStatisticsMore) {
            putString("incoming", countBucket(incoming))
            putString("outgoing", countBucket(outgoing))
            // Pickup time and carried home are logged as raw numbers, while incoming and outgoing
            // go through countBucket.
            putString("average_pickup_time", averagePickupTime.toString())
            putString("carried_home", carriedHome.toString())
            putString("delivery_to_distribution", toDistributionRatio)
        }
    }

    fun trackNotificationsView(
        iu: Boolean,
        ef: Boolean,
    ) {
        val notificationSettings = formatNotificationSettings(iu, ef)

        AnalyticsTracker.log(AnalyticsEvent.NotificationsView) {
            putString("notification_settings", notificationSettings)
        }
    }

    fun trackStatisticsInfo() =
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileStatisticsInfo)

    fun trackRegisterDelegate(delegateType: DelegateType, origin: ScreenOrigin) =
        AnalyticsTracker.log(AnalyticsEvent.ProfileRegisterDelegate) {
            putString("type", delegateType.loggingString)
            putString("origin", origin.loggingString)
        }

    fun trackRemoveDelegate(delegateType: DelegateType) =
        AnalyticsTracker.log(AnalyticsEvent.ProfileRemoveDelegate) {
            putString("type", delegateType.loggingString)
        }

    fun trackSignUpAttempt(origin: ProfileOrigin) =
        AnalyticsTracker.log(AnalyticsEvent.ProfileSignUpAttempt) {
            putString("origin", origin.loggingString)
        }

    fun trackSignUpOrLoginAttempt(origin: ProfileOrigin) =
        AnalyticsTracker.log(AnalyticsEvent.ProfileSignUpOrLoginAttempt) {
            putString("origin", origin.loggingString)
        }

    fun trackSignUpSkip(origin: ProfileOrigin) =
        AnalyticsTracker.log(AnalyticsEvent.ProfileSignUpSkip) {
            putString("origin", origin.loggingString)
        }


    fun trackSignUpWithType(origin: ProfileOrigin, loginType: LoginType) =
        AnalyticsTracker.logNamed("sign_up") {
            putString("origin", origin.loggingString)
            putString("type", loginType.loggingString)
        }

    /**
     * Locale.ROOT keeps the output the same on every device; both on gives "iu:on,ef:off" only
     * when ef is false, for example true and false give "iu:on,ef:off".
     */
    fun formatNotificationSettings(iu: Boolean, ef: Boolean) = String.format(
        Locale.ROOT,
        "iu:%s,ef:%s",
        if (iu) "on" else "off",
        if (ef) "on" else "off"
    )
}
