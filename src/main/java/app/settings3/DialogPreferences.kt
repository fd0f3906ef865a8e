/*
 * Stores popup and dialog state in the preferences store passed as preferences, for several
 * interfaces at once: one confirmation flag per informational popup, a relocation-reason skip flag
 * and counter, a feedback-dialog flag and a running counter. Each property reads and writes
 * through a delegate bound to a key string from Keys with the given default. getErrorCode is the
 * only method with its own logic, and it reads and bumps the stored counter on every call.
 */
package app.settings3

import android.content.SharedPreferences
import app.delivery.util.ShipmentToggles
import app.support.preference
import app.support.putInt
import feedback.ExperienceFeedbackPreferences
import features.FeatureSettings

class DialogPreferences(
    private val preferences: SharedPreferences,
    private val devicePreferences: SharedPreferences,
) : ErrorCodeProvider, ShipmentToggles, ExperienceFeedbackPreferences, FeatureSettings {

    /**
     * Returns the stored counter plus one and writes that same value back, so the result and the
     * stored value match afterwards. With nothing stored, the default 0 gives 1; a stored 4
     * becomes 5 and 5 is returned.
     */
    override fun getErrorCode(): Int {
        return preferences.getInt(Keys.LAST_NOTIFICATION_ID, 0).also { lastId ->
            preferences.putInt(Keys.LAST_NOTIFICATION_ID, lastId + 1)
        } + 1
    }

    /**
     * Defaults to true, unlike the flags below, so it counts as on until something sets it to
     * false.
     */
    override var shouldShowSetAllShipmentsPopup: Boolean by preferences.preference(
        Keys.SHOW_SET_ALL_SHIPMENTS_POPUP,
        true,
    )

    /**
     * The confirmation flags all default to false, so each popup counts as unconfirmed until its
     * flag is set.
     */
    override var hasConfirmedSydatixSignedInfoPopup: Boolean by preferences.preference(
        key = Keys.HAS_CONFIRMED_SYDATIX_SIGNED_INFO_POPUP,
        default = false,
    )

    override var hasConfirmedSysaLorInfoPopup: Boolean by preferences.preference(
        key = Keys.HAS_CONFIRMED_COLLECT_CODE_INFO_POPUP,
        default = false,
    )

    override var hasConfirmedHomeDeliverySysaLorInfoPopup: Boolean by preferences.preference(
        key = Keys.HAS_CONFIRMED_HOME_DELIVERY_COLLECT_CODE_INFO_POPUP,
        default = false,
    )

    override var hasConfirmedPakkeboksCodeInfoPopup: Boolean by preferences.preference(
        key = Keys.HAS_CONFIRMED_JALLEVAN_CODE_INFO_POPUP,
        default = false,
    )

    override var hasConfirmedKeskoSPCodeInfoPopup: Boolean by preferences.preference(
        key = Keys.HAS_CONFIRMED_KESKO_SP_CODE_INFO_POPUP,
        default = false,
    )

    override var hasConfirmedGenericJalleVanCodeInfoPopup: Boolean by preferences.preference(
        key = Keys.HAS_CONFIRMED_GENERIC_PARCEL_BOX_CODE_INFO_POPUP,
        default = false,
    )

    /**
     * The skip flag and the consecutive skip count below are stored under separate keys, and this
     * class does not keep them in step, so callers must update both.
     */
    override var shouldSkipRelocationReasonStep: Boolean by preferences.preference(
        key = Keys.SHOULD_SKIP_RELOCATION_REASON_STEP,
        default = false,
    )

    override var consecutiveRelocationReasonSkips: Int by preferences.preference(
        key = Keys.CONSECUTIVE_RELOCATION_REASON_SKIPS,
        default = 0,
    )

    override var hasSeenExperienceFeedbackNeverAgainDialog: Boolean by preferences.preference(
        key = Keys.HAS_SEEN_EXPERIENCE_FEEDBACK_NEVER_AGAIN_DIALOG,
        default = false,
    )

    /**
     * Stored values live under these exact strings, so renaming a string drops what was saved
     * under the old one. Several strings don't match the names of the properties that use them, so
     * go by the string when tracing stored data.
     */
    private object Keys {
        const val SHOW_SET_ALL_SHIPMENTS_POPUP = "show_set_all_shipments_popup"

        const val HAS_CONFIRMED_SYDATIX_SIGNED_INFO_POPUP = "has_confirmed_sydatix_signed_info_popup"

        const val HAS_CONFIRMED_COLLECT_CODE_INFO_POPUP = "has_confirmed_collect_code_info_popup"
        const val HAS_CONFIRMED_HOME_DELIVERY_COLLECT_CODE_INFO_POPUP = "has_confirmed_home_delivery_collect_code_info_popup"
        const val HAS_CONFIRMED_JALLEVAN_CODE_INFO_POPUP = "has_confirmed_jallevan_code_info_popup"
        const val HAS_CONFIRMED_GENERIC_PARCEL_BOX_CODE_INFO_POPUP = "has_confirmed_generic_parcel_box_code_info_popup"
        const val HAS_CONFIRMED_KESKO_SP_CODE_INFO_POPUP = "has_confirmed_kesko_sp_code_info_popup"

        const val LAST_NOTIFICATION_ID = "last-notification-id"

        const val CONSECUTIVE_RELOCATION_REASON_SKIPS = "consecutive_relocation_reason_skips"

        const val SHOULD_SKIP_RELOCATION_REASON_STEP = "should_skip_relocation_reason_step"

        const val HAS_SEEN_EXPERIENCE_FEEDBACK_NEVER_AGAIN_DIALOG = "has_seen_experience_feedback_never_again_dialog"
    }
}
