/*
 * Turns app state into user-property values and hands each one to AnalyticsTracker, as a string
 * through setString or as an integer through setInt. The object holds no state of its own, so its
 * setters can be called in any order. Each setter sets one property, except setDelegateCounts,
 * which sets two. Booleans become "true"/"false" or fixed labels, and counts pass through
 * unchanged. A few values are normalized first: the market code is lowercased and the
 * home-delivery average is rounded.
 */
package app.analytics3

import app.analytics2.AnalyticsTracker
import app.analytics2.ProfileAnalytics
import app.analytics2.UserProperty
import app.config4.ApiStage
import app.util.toRoundedInt
import java.util.Locale

object UserProperties {
    fun applyDeviceLanguage() {
        // The default locale is read at call time, so a later locale change is reported only if
        // this is called again.
        AnalyticsTracker.setString(app.analytics2.UserProperty.Language, Locale.getDefault().language)
    }

    fun setMarket(countryCode: String) {
        // Locale.ROOT keeps the result independent of the device locale, so "SE" always becomes
        // "se", even under a locale with special casing rules.
        AnalyticsTracker.setString(
            app.analytics2.UserProperty.Market,
            countryCode.lowercase(Locale.ROOT)
        )
    }

    fun setSystemAppearance(isDarkMode: Boolean) {
        AnalyticsTracker.setString(
            app.analytics2.UserProperty.SystemAppearance,
            if (isDarkMode) {
                "dark"
            } else {
                "light"
            }
        )
    }

    fun setInterfaceAppearance(mode: String) {
        AnalyticsTracker.setString(
            app.analytics2.UserProperty.InterfaceAppearance,
            mode
        )
    }

    fun setDevMode(globalApiState: ApiStage) {
        // The when is used as a value, so it must cover every ApiStage case; a new case without a
        // label here will not compile.
        val globalApiLabel = when (globalApiState) {
            ApiStage.PROD -> "prod"
            ApiStage.AT -> "at"
        }
        // listOfNotNull drops the null, so the joined value is just the label, for example "prod",
        // with no separator.
        val components = listOfNotNull(globalApiLabel, null)
        AnalyticsTracker.setString(UserProperty.DevMode, components.joinToString("_"))
    }

    fun setBankIdInstalled(isInstalled: Boolean) {
        AnalyticsTracker.setString(
            app.analytics2.UserProperty.BankIdInstalled,
            isInstalled.toString()
        )
    }

    fun setTelriTraInstalled(telriTraInstalled: Boolean) {
        AnalyticsTracker.setString(
            app.analytics2.UserProperty.TelriTraInstalled,
            telriTraInstalled.toString()
        )
    }

    /**
     * How the two flags combine into one string is decided by
     * ProfileAnalytics.formatNotificationSettings.
     */
    fun setNotificationSettings(primaryEnabled: Boolean, secondaryEnabled: Boolean) {
        AnalyticsTracker.setString(
            app.analytics2.UserProperty.NotificationSettings,
            ProfileAnalytics.formatNotificationSettings(primaryEnabled, secondaryEnabled)
        )
    }

    /**
     * Email and mobile counts go to two separate properties, email first.
     */
    fun setDelegateCounts(emailDelegates: Int, mobileDelegates: Int) {
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.DelegatesEmail,
            emailDelegates
        )
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.DelegatesMobile,
            mobileDelegates
        )
    }

    fun setTrackingIncomingCount(incomingTrackingCount: Int) {
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.TrackingIncomingCount,
            incomingTrackingCount
        )
    }

    fun setTrackingOutgoingCount(outgoingTrackingCount: Int) {
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.TrackingOutgoingCount,
            outgoingTrackingCount
        )
    }

    fun setTrackingArchivedCount(archivedShipmentCount: Int) {
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.TrackingArchivedCount,
            archivedShipmentCount
        )
    }

    fun setShipmentsToHome(homeShipmentCount: Int) {
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.ShipmentsToHome,
            homeShipmentCount
        )
    }

    fun setShipmentsToSydatix(sydatixShipmentCount: Int) {
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.ShipmentsToSydatix,
            sydatixShipmentCount
        )
    }

    fun setShipmentsToServicePoint(servicePointShipmentCount: Int) {
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.ShipmentsToServicePoint,
            servicePointShipmentCount
        )
    }

    fun setCarriedHome(averageHomeDeliveriesPerMonth: Double) {
        // The property takes an integer, so the average is rounded through toRoundedInt before
        // sending.
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.CarriedHome,
            averageHomeDeliveriesPerMonth.toRoundedInt()
        )
    }

    fun setAveragePickupTime(averagePickupTimeRounded: Int) {
        AnalyticsTracker.setInt(
            app.analytics2.UserProperty.AveragePickupTime,
            averagePickupTimeRounded
        )
    }

    fun setProfileUser(isLevelUp: Boolean, isLoggedIn: Boolean) {
        AnalyticsTracker.setString(
            app.analytics2.UserProperty.ProfileUser,
            when {
                // isLevelUp is checked first, so a levelled-up user reports "levelled_up" even
                // when isLoggedIn is false.
                isLevelUp -> "levelled_up"
                isLoggedIn -> "logged_in"
                else -> "logged_out"
            }
        )
    }

    fun sendEvent(eventName: String?) {
        // The nullable name is passed through unchecked; how null is handled depends on
        // AnalyticsTracker.sendEvent.
        AnalyticsTracker.sendEvent(eventName)
    }
}
