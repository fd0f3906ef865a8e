/*
 * Keeps persisted popup flags, relocation counters and a notification counter behind several
 * preference interfaces in one singleton. Each property is bound to a fixed key and a default
 * value in the backed-up SharedPreferences. lastNotificationId changes stored state on every read.
 */
package com.zendeno.preferences

import android.content.SharedPreferences
import com.melsanor.apputils.common.util.boolean
import com.melsanor.apputils.common.util.int
import com.melsanor.apputils.common.util.putInt
import com.zendeno.common.preferences.relocate.RelocatePreferences
import com.zendeno.tracking.common.TrackingPreferences
import com.zendeno.tracking.experiencefeedback.repository.ExperienceFeedbackPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaketPreferencesImpl @Inject constructor(
    @PreferenceType(Type.BACKED_UP) private val preferences: SharedPreferences,
    @PreferenceType(Type.DEVICE) private val devicePreferences: SharedPreferences,
) : PaketPreferences, TrackingPreferences, ExperienceFeedbackPreferences, RelocatePreferences {

    override var shouldShowSetAllShipmentsPopup by preferences.boolean("show_set_all_shipments_popup", true)
    override var hasConfirmedSydatixSignedInfoPopup by preferences.boolean("has_confirmed_sydatix_signed_info_popup", false)
    /**
     * Stored keys don't always match property names, such as this one. Renaming a key would lose
     * values already saved under the old key.
     */
    override var hasConfirmedSysaLorInfoPopup by preferences.boolean("has_confirmed_collect_code_info_popup", false)
    override var hasConfirmedHomeDeliverySysaLorInfoPopup by preferences.boolean("has_confirmed_home_delivery_collect_code_info_popup", false)
    override var hasConfirmedPakkeboksCodeInfoPopup by preferences.boolean("has_confirmed_jallevan_code_info_popup", false)
    override var hasConfirmedGenericJalleVanCodeInfoPopup by preferences.boolean("has_confirmed_generic_parcel_box_code_info_popup", false)
    override var consecutiveRelocationReasonSkips by preferences.int("consecutive_relocation_reason_skips", 0)
    override var shouldSkipRelocationReasonStep by preferences.boolean("should_skip_relocation_reason_step", false)
    override var hasSeenExperienceFeedbackNeverAgainDialog by preferences.boolean("has_seen_experience_feedback_never_again_dialog", false)

    /**
     * Each read increments the stored counter and writes it back, so every access returns a new
     * id. With nothing stored, the first read returns 1 and the next returns 2.
     */
    override val lastNotificationId: Int
        get() = preferences.getInt(LAST_NOTIFICATION_ID, 0).inc()
            .also { preferences.putInt(LAST_NOTIFICATION_ID, it) }

    companion object {
        const val PREFERENCES = "preferences"
        const val DEVICE_PREFERENCES = "device_preferences"
        private const val LAST_NOTIFICATION_ID = "last-notification-id"
    }
}
