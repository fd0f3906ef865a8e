/*
 * Lists every row the settings screen can show. Each row pairs a title string and an icon, and can
 * add a description or a trailing icon. The view model puts a subset of these entries, in its own
 * order, into the view state's about list.
 */
package com.zendeno.profile.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.views.DrawableIds
import app.resources2.StringIds

/**
 * descRes and endIconRes default to null, meaning no description and no trailing icon. Only
 * TipAFriend sets a description, and only RateOnPlayStore sets a trailing icon.
 */
enum class SettingsItem(
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int? = null,
    @DrawableRes val iconRes: Int,
    @DrawableRes val endIconRes: Int? = null,
) {
    Notifications(
        titleRes = StringIds.profile_notifications_action,
        iconRes = DrawableIds.ic_bell,
    ),
    LanguageAndRegion(
        titleRes = StringIds.profile_languageRegion_action,
        iconRes = DrawableIds.ic_globe,
    ),
    AppAppearance(
        titleRes = StringIds.profile_appearance_action,
        iconRes = DrawableIds.ic_appearance,
    ),
    AppFeedback(
        titleRes = StringIds.profile_sendAppFeedback_action,
        iconRes = DrawableIds.ic_envelope,
    ),
    AppIssues(
        titleRes = StringIds.profile_reportAppIssues_action,
        iconRes = DrawableIds.ic_wrench,
    ),
    /**
     * The external-link end icon is the only trailing icon among all entries.
     */
    RateOnPlayStore(
        titleRes = StringIds.profile_rateGooglePlay_action,
        iconRes = DrawableIds.ic_star,
        endIconRes = DrawableIds.ic_external_link,
    ),
    PrivacyAndCookiePolicies(
        titleRes = StringIds.privacy_and_terms_txt,
        iconRes = DrawableIds.ic_secure_transfer,
    ),
    VersionAndLicenses(
        titleRes = StringIds.general_versionLicenses_action,
        iconRes = DrawableIds.ic_document,
    ),
    TipAFriend(
        titleRes = StringIds.profile_tellAFriend_action,
        descRes = StringIds.profile_tellAFriend_label,
        iconRes = DrawableIds.ic_share,
    ),
    /**
     * The four diagnostics entries take their titles from SettingsStringIds instead of StringIds.
     * They all share the bug icon, so only the title tells them apart.
     */
    DiagnosticsSendReport(
        titleRes = SettingsStringIds.settings_preferences_diagnostics_send,
        iconRes = DrawableIds.ic_bug,
    ),
    DiagnosticsEnableNetworkLogging(
        titleRes = SettingsStringIds.settings_preferences_diagnostics_enable_network_logging,
        iconRes = DrawableIds.ic_bug,
    ),
    DiagnosticsDisableNetworkLogging(
        titleRes = SettingsStringIds.settings_preferences_diagnostics_disable_network_logging,
        iconRes = DrawableIds.ic_bug,
    ),
    DiagnosticsDisableDiagnosticsMenu(
        titleRes = SettingsStringIds.settings_preferences_diagnostics_disable_diagnostics_menu,
        iconRes = DrawableIds.ic_bug,
    ),

    ;
}
