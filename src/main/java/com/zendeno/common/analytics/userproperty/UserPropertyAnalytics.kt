/*
 * Turns app state into analytics user properties, and forwards each one to
 * ZendeNoAnalytics.setUserProperty, or to setUserId for the user id. The object keeps no state,
 * and each method makes its calls directly, so callers may use them in any order. Booleans become
 * "true"/"false" strings or fixed labels, counts pass as Int, and text is normalised first.
 */
package com.zendeno.common.analytics.userproperty

import com.zendeno.api.GlobalApiState
import com.zendeno.common.analytics.AnalyticsUserProperty
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import java.util.Locale
import kotlin.math.roundToInt

object UserPropertyAnalytics {

	fun updateAveragePickupTime(averagePickupTimeInDays: Int) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.AveragePickupTime, averagePickupTimeInDays)
	}

	fun updateBankIdInstalled(isInstalled: Boolean) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.BankIdInstalled, isInstalled.toString())
	}

	/**
	 * Rounds to the nearest whole number, so 2.5 sends 3 and 2.4 sends 2; roundToInt throws on
	 * NaN.
	 */
	fun updateCarriedHome(totalWeightOfPickedUpItems: Double) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.CarriedHome, totalWeightOfPickedUpItems.roundToInt())
	}

	fun updateDevMode(globalApiState: GlobalApiState) {
		// The when covers every GlobalApiState value without an else, and listOfNotNull drops the
		// trailing null, so the value sent is just "prod" or "at".
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.DevMode, listOfNotNull(
			when(globalApiState) {
				GlobalApiState.PROD -> "prod"
				GlobalApiState.AT -> "at"
			}, null
		).joinToString("_"))
	}

	fun updateLanguage() {
		// Reads the default locale at call time, so a later locale change is only sent once this
		// runs again.
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.Language, Locale.getDefault().language)
	}

	fun updateMarket(countryCode: String) {
		// Locale.ROOT keeps lowercasing independent of the device locale, so "SE" always becomes
		// "se".
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.Market, countryCode.lowercase(Locale.ROOT))
	}

	fun updateTelriTraInstalled(isInstalled: Boolean) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.TelriTraInstalled, isInstalled.toString())
	}

	fun updateNotificationSettings(
		isImportantUpdatesEnabled: Boolean,
		isExperienceFeedbackPushEnabled: Boolean
	) {
		// ProfileAnalytics decides how the two flags combine into one value.
		val value =
			ProfileAnalytics.notificationSettingsAnalyticsValue(isImportantUpdatesEnabled, isExperienceFeedbackPushEnabled)
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.NotificationSettings, value)
	}

	fun updateProfileDelegatesCount(emailCount: Int, phoneCount: Int) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.DelegatesEmail, emailCount)
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.DelegatesMobile, phoneCount)
	}

	fun updateProfileUser(isLevelledUp: Boolean, isLoggedIn: Boolean) {
		// Levelled up outranks login state: isLevelledUp=true sends "levelled_up" even when
		// isLoggedIn is false.
		val value = if (isLevelledUp) "levelled_up" else if (isLoggedIn) "logged_in" else "logged_out"
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.ProfileUser, value)
	}

	fun updateShipmentsToHome(homeDeliveryCount: Int) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.ShipmentsToHome, homeDeliveryCount)
	}

	fun updateShipmentsToServicePoint(servicePointDeliveryCount: Int) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.ShipmentsToServicePoint, servicePointDeliveryCount)
	}

	fun updateShipmentsToSydatix(sydatixDeliveryCount: Int) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.ShipmentsToSydatix, sydatixDeliveryCount)
	}

	fun updateSystemAppearance(darkMode: Boolean) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.SystemAppearance, if (darkMode) "dark" else "light")
	}

	/**
	 * Each tracking count is its own property, and each update sends only that one.
	 */
	fun updateTrackingArchiveCount(archivedCount: Int) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.TrackingArchivedCount, archivedCount)
	}

	fun updateTrackingIncomingCount(incomingCount: Int) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.TrackingIncomingCount, incomingCount)
	}

	fun updateTrackingOutgoingCount(outgoingCount: Int) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.TrackingOutgoingCount, outgoingCount)
	}

	fun updateUserId(userId: String?) {
		ZendeNoAnalytics.setUserId(userId)
	}

	/**
	 * Sends the mode string as given, while updateSystemAppearance maps a Boolean to "dark" or
	 * "light".
	 */
	fun updateUserInterfaceAppearance(mode: String) {
		ZendeNoAnalytics.setUserProperty(AnalyticsUserProperty.InterfaceAppearance, mode)
	}
}
