/*
 * Renders the profile settings screen as a Compose view inside a fragment. It collects
 * SettingsViewModel state and routes each tapped settings item to a sub-screen, an external
 * intent, a dialog or a preference write. Sub-screens are pushed through parentFragmentManager
 * with a back-stack entry, while developer tools and the diagnostics dialog go through the
 * activity's fragment manager. Preference changes are written through PreferencesRepository in
 * lifecycleScope coroutines, and a network logging change also restarts the process once it is
 * written. The feedback and support actions read the feedback email from the current state and
 * throw if it is null.
 */
package com.zendeno.profile.settings

import com.zendeno.common.analytics.param
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.commit
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import com.zendeno.common.analytics.ZendeNoAnalytics as Analytics
import com.zendeno.common.analytics.AnalyticsEvent
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.Navigator
import app.core.IntentUtils
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import dagger.hilt.android.AndroidEntryPoint
import com.zendeno.diagnostics.DiagnosticsDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.translations.R as resourcesR
import com.zendeno.preferences.CommonPreferences
import com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract
import com.melsanor.apputils.activity.contract.startActivity
import com.melsanor.apputils.common.ui.tryOpen
import com.zendeno.utils.getDeviceInfo
import com.zendeno.utils.ProcessHandler
import androidx.compose.foundation.isSystemInDarkTheme as isDarkTheme
import com.melsanor.apputils.common.util.LocaleHelper
import app.compose.createComposeView
import java.util.Locale

/**
 * Hilt fills the lateinit fields below when the fragment attaches, so reading them before that
 * throws UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Supplies the destination fragments for sub-screens and developer tools.
     */
    @Suppress("LeakingThis")
    @Inject lateinit var navigator: Navigator

    @Suppress("LeakingThis")
    @Inject lateinit var localeHelper: LocaleHelper

    @Suppress("LeakingThis")
    @Inject lateinit var commonPreferences: CommonPreferences

    @Suppress("LeakingThis")
    @Inject lateinit var preferencesRepository: PreferencesRepository

    /**
     * Used only after a network logging change, to restart the app once the new value is stored.
     */
    @Suppress("LeakingThis")
    @Inject lateinit var processHandler: ProcessHandler

    /**
     * Click lambdas read state.value when they run, not when they are built, so each handler sees
     * the latest emitted state rather than the state from the last composition.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeView(requireContext()) {
            val scrollState = rememberScrollState()
            // Obtained inside composition so the same view model instance is returned on every
            // recomposition.
            val viewModel = hiltViewModel<SettingsViewModel>()
            val state = viewModel.state.collectAsState()

            val systemUiController = rememberSystemUiController()
            isDarkTheme()
            // This call runs on every recomposition and sets both system bars to transparent with
            // light icons, whatever the theme.
            systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = false)

            SettingsRoot(
                viewState = state.value,
                scrollState = scrollState,
                onItemClicked = { settingsItem ->
                    when (settingsItem) {
                        // Each sub-screen replaces this fragment and is added to the back stack,
                        // so pressing back returns here.
                        SettingsItem.Notifications -> {
                            parentFragmentManager.replaceFragment(
                                navigator.profileNotificationsSettings(),
                                transitionType = ZendeNoTransition.Next,
                                addToBackStack = true
                            )
                        }

                        SettingsItem.LanguageAndRegion -> {
                            parentFragmentManager.replaceFragment(
                                navigator.profileLocaleSettings(),
                                transitionType = ZendeNoTransition.Next,
                                addToBackStack = true
                            )
                        }

                        SettingsItem.AppAppearance -> {
                            parentFragmentManager.replaceFragment(
                                navigator.profileAppearance(),
                                transitionType = ZendeNoTransition.Next,
                                addToBackStack = true
                            )
                        }

                        // requireNotNull throws IllegalArgumentException when the state has no
                        // feedback email, so this item must only be shown once the email is
                        // loaded.
                        SettingsItem.AppFeedback -> sendAppFeedbackEmail(requireNotNull(state.value.feedbackEmail))

                        // Uses the same feedback email as AppFeedback, and passes the country code
                        // and locale so they can be written into the device-info body.
                        SettingsItem.AppIssues -> sendAppSupportEmail(
                            email = requireNotNull(state.value.feedbackEmail),
                            countryCode = state.value.country.countryCode,
                            automaticallyPickedLocale = state.value.automaticallyPickedLocale,
                        )

                        SettingsItem.RateOnPlayStore -> openRateOnPlayStore()

                        // The share text is the translated message, then a space, then a fixed
                        // link. The translated action label becomes the chooser title.
                        SettingsItem.TipAFriend -> shareApp(
                            message = getString(resourcesR.string.profile_tellAFriend_text) + " https://links.example/tell-friends",
                            title = getString(resourcesR.string.profile_tellAFriend_action)
                        )

                        // The analytics event is logged before navigating, so it is recorded even
                        // if the transaction fails.
                        SettingsItem.PrivacyAndCookiePolicies -> {
                            Analytics.log(AnalyticsEvent.PrivacyAndCookieView)
                            parentFragmentManager.replaceFragment(
                                navigator.settingsPrivacyAndCookies(),
                                transitionType = ZendeNoTransition.Next,
                                addToBackStack = true
                            )
                        }

                        SettingsItem.VersionAndLicenses -> {
                            Analytics.log(AnalyticsEvent.VersionAndLicencesView)
                            parentFragmentManager.replaceFragment(
                                navigator.settingsVersionsAndLicenses(),
                                transitionType = ZendeNoTransition.Next,
                                addToBackStack = true
                            )
                        }

                        // The dialog is added with no tag, so each tap adds a new instance to the
                        // activity's fragment manager.
                        SettingsItem.DiagnosticsSendReport -> {
                            requireActivity().supportFragmentManager.commit {
                                add(DiagnosticsDialogFragment(), null)
                            }
                        }

                        // Enabling and disabling both go through the confirmation dialog, because
                        // the change only takes effect after a restart.
                        SettingsItem.DiagnosticsEnableNetworkLogging -> {
                            showNetworkLoggingRestartDialog(true)
                        }

                        SettingsItem.DiagnosticsDisableNetworkLogging -> {
                            showNetworkLoggingRestartDialog(false)
                        }

                        // The write runs asynchronously, so the click handler returns before the
                        // flag is stored.
                        SettingsItem.DiagnosticsDisableDiagnosticsMenu -> {
                            lifecycleScope.launch { preferencesRepository.update { it.copy(isDiagnosticsModeEnabled = false) } }
                        }

                        else -> Unit
                    }
                },
                onBackClicked = { parentFragmentManager.popBackStackRecursive() },
                onDeveloperToolsClicked = {
                    requireActivity().supportFragmentManager.replaceFragment(
                        navigator.settingsDevTools(),
                        transitionType = ZendeNoTransition.Modal,
                        addToBackStack = true
                    )
                },
                onDiagnosticsModeTriggered = {
                    lifecycleScope.launch { preferencesRepository.update { it.copy(isDiagnosticsModeEnabled = true) } }
                }
            )
        }
    }

    /**
     * The dialog has only a positive button. Dismissing it any other way leaves the preference
     * unchanged and does not restart.
     */
    private fun showNetworkLoggingRestartDialog(enabled: Boolean) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.settings_preferences_diagnostics_restarting_dialog_text)
            .setPositiveButton(resourcesR.string.info_dialog_ok) { _, _ ->
                lifecycleScope.launch {
                    // The coroutine runs in the fragment's lifecycleScope. If the fragment is
                    // destroyed before update returns, the coroutine is cancelled and no restart
                    // happens.
                    preferencesRepository.update { it.copy(isNetworkLoggingEnabled = enabled) }
                    // The app is restarted once the new setting is stored
                    processHandler.triggerRebirth()
                }
            }
            .show()
    }

    private fun openRateOnPlayStore() {
        // Tagged with type "store" so store ratings can be told apart from email feedback under
        // the same event.
        Analytics.log(AnalyticsEvent.AppFeedback) { param("type", "store") }
        // Opens the store page for this app's own package name.
        requireContext().startActivity(ViewPlayStorePageActivityResultContract, requireContext().packageName)
    }

    private fun sendAppFeedbackEmail(feedbackEmail: String) {
        Analytics.log(AnalyticsEvent.AppFeedback) { param("type", "email") }
        // The subject is the localized feedback label and the body is left null, so the user
        // writes the whole message.
        val emailIntent = IntentUtils.createEmailIntent(feedbackEmail, getString(resourcesR.string.profile_appFeedback_label), null)
        // tryOpen is used so that a device with no app to handle the email intent does not crash
        // here.
        requireContext().tryOpen(emailIntent)
    }

    private fun sendAppSupportEmail(email: String, countryCode: String, automaticallyPickedLocale: Locale) {
        Analytics.log(AnalyticsEvent.AppSupport) { param("type", "email") }
        val emailSubject = requireContext().getString(resourcesR.string.support_appIssues_title)
        // The body is pre-filled with localized field labels plus device details, so support
        // receives the same structure for every report.
        val emailBody = getDeviceInfo(
            shipmentIdLabel = this.getString(resourcesR.string.app_shipment_id),
            nameLabel = this.getString(resourcesR.string.app_support_name),
            mobileNumberLabel = this.getString(resourcesR.string.app_support_mobile_number),
            countryCode = countryCode,
            emailDescriptionLabel = this.getString(resourcesR.string.profile_reportAppIssuesEmailDescription_text),
            automaticallyPickedLocale = automaticallyPickedLocale,
        )
        // Unlike the feedback email, this one passes both a subject and a body.
        val emailIntent = IntentUtils.createEmailIntent(email, emailSubject, emailBody)
        requireContext().tryOpen(emailIntent)
    }

    private fun shareApp(message: String, title: String) {
        Analytics.log(AnalyticsEvent.ShareApp)
        // A plain-text ACTION_SEND intent carrying only EXTRA_TEXT, so any app that accepts shared
        // text can receive it.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
        }
        // Wrapping the intent in a chooser shows the picker every time, with the given title,
        // instead of using a remembered default app.
        startActivity(Intent.createChooser(shareIntent, title))
    }

    companion object {
        /**
         * Takes no arguments, because the screen builds everything it shows from the view model
         * and the injected fields.
         */
        fun newInstance(): SettingsFragment = SettingsFragment()
    }

}
