/*
 * Models each settings row as an enum constant holding Android resource IDs for a title, an
 * optional description, a leading icon and an optional trailing icon. Declaration order fixes each
 * constant's ordinal and the order returned by values().
 */
package com.zendeno.profile.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR

enum class SettingsType(
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int? = null,
    @DrawableRes val iconRes: Int,
    @DrawableRes val endIconRes: Int? = null
) {
    /**
     * The explicit null fills descRes so that the third positional argument reaches iconRes.
     */
    Notifications(TranslationsR.string.profile_notifications_action, null, ViewsR.drawable.ic_bell),
    LanguageAndRegion(TranslationsR.string.profile_languageRegion_action, null, ViewsR.drawable.ic_globe),
    AppAppearance(TranslationsR.string.profile_appearance_action, null, ViewsR.drawable.ic_appearance),
    AppFeedback(TranslationsR.string.profile_sendAppFeedback_action, null, ViewsR.drawable.ic_envelope),
    AppIssues(TranslationsR.string.profile_reportAppIssues_action, null, ViewsR.drawable.ic_wrench),
    /**
     * Only this entry sets endIconRes, so consumers must treat a null trailing icon as absent.
     */
    RateOnPlayStore(TranslationsR.string.profile_rateGooglePlay_action, null, ViewsR.drawable.ic_star, ViewsR.drawable.ic_external_link),
    PrivacyAndCookiePolicies(TranslationsR.string.general_privacyCookies_action, null, ViewsR.drawable.ic_secure_transfer),
    VersionAndLicenses(TranslationsR.string.general_versionLicenses_action, null, ViewsR.drawable.ic_document),
    /**
     * Named arguments set descRes while endIconRes keeps its null default; no other entry has a
     * description.
     */
    TipAFriend(
        titleRes = TranslationsR.string.profile_tellAFriend_action,
        descRes = TranslationsR.string.profile_tellAFriend_label,
        iconRes = ViewsR.drawable.ic_share
    ),
    /**
     * The four diagnostics entries take their titles from the unqualified R rather than
     * TranslationsR and share one icon.
     */
    DiagnosticsSendReport(R.string.settings_preferences_diagnostics_send, null, ViewsR.drawable.ic_bug),
    DiagnosticsEnableNetworkLogging(R.string.settings_preferences_diagnostics_enable_network_logging, null, ViewsR.drawable.ic_bug),
    DiagnosticsDisableNetworkLogging(R.string.settings_preferences_diagnostics_disable_network_logging, null, ViewsR.drawable.ic_bug),
    DiagnosticsDisableDiagnosticsMenu(R.string.settings_preferences_diagnostics_disable_diagnostics_menu, null, ViewsR.drawable.ic_bug),
}
