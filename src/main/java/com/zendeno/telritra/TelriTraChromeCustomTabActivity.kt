/*
 * Runs a level-up flow inside a browser custom tab and reports the outcome to the caller as an
 * activity result. The activity binds to a custom tabs service once. The service connection then
 * opens a session. When both that session and a URI from the view model exist, the URI is launched
 * in a tab for result. Redirects arrive through onNewIntent and are handed to the view model. The
 * loading screen, back press and cancel state end the activity through the success, error or
 * cancel paths, each logging analytics before finish.
 */
package com.zendeno.telritra

import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.LevelUpAnalytics
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import dagger.hilt.android.AndroidEntryPoint
import androidx.activity.enableEdgeToEdge
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.isCheck
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme

@AndroidEntryPoint
class TelriTraChromeCustomTabActivity : HiltTelriTraChromeCustomTabActivity() {

    /**
     * Non-null means a service is bound, and bindCustomTabService uses this to skip rebinding.
     */
    private var customTabsClient: CustomTabsClient? = null
    /**
     * Held in Compose state so the launch effect keyed on it restarts when the connection sets or
     * clears the session.
     */
    private var customTabsSession: CustomTabsSession? by mutableStateOf(null)

    // Tracks whether the custom tab is shown or hidden
    private val customTabCallback = object : CustomTabsCallback() {
        // Only TAB_SHOWN and TAB_HIDDEN change loading; every other navigation event is ignored.
        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            when (navigationEvent) {
                CustomTabsCallback.TAB_SHOWN -> {
                    viewModel.isLoading = true
                }

                CustomTabsCallback.TAB_HIDDEN -> {
                    viewModel.isLoading = false
                }
            }
        }
    }

    private val serviceConnection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(
            name: ComponentName,
            client: CustomTabsClient
        ) {
            customTabsClient = client
            // If newSession returns null, no tab is launched, because the launch effect needs a
            // non-null session.
            customTabsSession = customTabsClient?.newSession(customTabCallback)
        }

        // Clearing the client lets a later bindCustomTabService call bind again instead of
        // returning early.
        override fun onServiceDisconnected(name: ComponentName) {
            customTabsClient = null
            customTabsSession = null
        }
    }

    private val viewModel: TelriTraViewModel by viewModels()

    /**
     * The result code and data are ignored, so any return from the tab, closed or completed,
     * notifies the view model the same way.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        viewModel.onCustomTabClosed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            // Back press goes through the cancel path, which logs a Cancel failure rather than
            // leaving silently.
            BackHandler { handleCancel() }
            ZendeNoTheme {
                val backgroundColor = LocalColors.current.backgroundPrimary
                val systemBarController = rememberSystemUiController()

                // Logs the start of the level up on the first run of this effect
                var isFirstLaunch = rememberSaveable { true }
                LaunchedEffect(isFirstLaunch) {
                    if (isFirstLaunch) {
                        isFirstLaunch = false
                        LevelUpAnalytics.logLevelUpStart(viewModel.levelUpOrigin)
                    }
                    // The status and navigation bars take the theme background colour each time
                    // this effect runs.
                    systemBarController.setStatusBarColor(backgroundColor)
                    systemBarController.setNavigationBarColor(backgroundColor)
                }

                val viewState by viewModel.viewState.collectAsState()
                val isCancelled by viewModel.levelUpState.collectAsState()

                // A true value ends the activity exactly as a back press would.
                LaunchedEffect(isCancelled) {
                    if (isCancelled) handleCancel()
                }

                // Keyed on Unit, so it runs when this composition first enters; repeat calls are
                // also guarded by the client check.
                LaunchedEffect(Unit) {
                    bindCustomTabService()
                }

                // Restarts whenever the URI or the session changes, and launches only when both
                // are non-null. A URI that arrives before the service connects waits until the
                // session is set.
                LaunchedEffect(viewState.uri, customTabsSession) {
                    customTabsSession?.let { session ->
                        viewState.uri?.let { uri ->
                            val intent = CustomTabsIntent.Builder(session)
                                .setShowTitle(true)
                                .build()
                                .intent
                                .apply { data = uri }
                            resultLauncher.launch(intent)
                        }
                    }
                }

                // Reaching the end of the progress bar counts as success only in the check state.
                // The button always takes the error path.
                LoadingScreen(
                    viewState = viewState.loadingScreenViewState,
                    onButtonClick = { onError() },
                    onProgressBarFinished = { if (viewState.loadingScreenViewState.isCheck) handleSuccess() }
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The redirect data may be null and is passed through unchanged.
        viewModel.handleRedirect(uri = intent.data)
    }

    private fun handleCancel() {
        setResult(RESULT_CANCELED)
        LevelUpAnalytics.logLevelUpFailure(LevelUpAnalytics.LevelUpError.Cancel, viewModel.levelUpOrigin)
        // The result is set before finish so the caller receives it.
        finish()
    }

    private fun onError() {
        LevelUpAnalytics.logLevelUpFailure(LevelUpAnalytics.LevelUpError.Fail, viewModel.levelUpOrigin)

        val resultIntent = Intent().apply {
            // RESULT_CANCELED alone means the user cancelled. This extra, carrying an empty
            // bundle, marks the cancel as an error.
            putExtra("result_telritra_level_up_error", Bundle.EMPTY)
        }

        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    private fun handleSuccess() {
        LevelUpAnalytics.logLevelUpSuccess(viewModel.levelUpOrigin)
        setResult(RESULT_OK)
        finish()
    }

    private fun bindCustomTabService() {
        // If we're already bound, don't rebind
        if (customTabsClient != null) return

        // Prefer Chrome, otherwise fall back to any browser supporting custom tabs
        val chromePackageName = CustomTabsClient.getPackageName(this, listOf("com.android.chrome"), true)
        // Passing true above makes that lookup ignore the default browser and test only Chrome.
        // This one may return the default browser or any custom-tabs provider.
        val fallbackPackageName = CustomTabsClient.getPackageName(this, emptyList(), false)

        if (chromePackageName != null) {
            CustomTabsClient.bindCustomTabsService(this, chromePackageName, serviceConnection)
            return
        }

        if (fallbackPackageName != null) {
            ErrorReporting.logCrumb("TelriTra custom tabs: Chrome was not found, instead: $fallbackPackageName")
            CustomTabsClient.bindCustomTabsService(this, fallbackPackageName, serviceConnection)
            return
        }

        ErrorReporting.logCrumb("TelriTra custom tabs: No browsers were found")
        // With no browser found, no service is bound, so no session or tab ever starts, and the
        // view model shows an error.
        viewModel.showNoBrowserError()
    }

    companion object {
        fun newIntent(context: Context, levelUpOrigin: ProfileAnalytics.LevelUpOrigin): Intent {
            // The origin travels as an extra on an explicit intent for this activity.
            return Intent(context, TelriTraChromeCustomTabActivity::class.java).putExtra("extra_level_up_origin", levelUpOrigin)
        }
    }
}
