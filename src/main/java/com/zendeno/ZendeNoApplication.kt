/*
 * Sets up app-wide state when the process starts. attachBaseContext hands this instance to the
 * error-reporting and analytics singletons, and onCreate then runs ordered steps: crash recorder,
 * WebView warm-up, Hilt injection through super.onCreate, the ANR watchdog, country, locale,
 * theme, retirement and minimum-version checks. A secondary process stops after those shared
 * steps, while the main process goes on to file logging, deferred startup tasks, notification
 * channels, activity tracking, sync workers and Firebase tokens. Most asynchronous work runs in
 * the injected application scope and writes its results back through the preferences repository.
 */
package com.zendeno

import com.zendeno.common.analytics.AnalyticsDebugging
import com.zendeno.common.analytics.AnalyticsParent
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.hilt.work.HiltWorkerFactory
import com.zendeno.AnalyticsDebuggingProvider as AnalyticsDebuggingSettings
import com.github.anrwatchdog.ANRError
import com.github.anrwatchdog.ANRWatchDog
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.messaging.FirebaseMessaging
import com.zendeno.iam.IamRepository as IamSession
import com.zendeno.location.diffsync.LocationDiffSyncer
import com.zendeno.profile.dorvelix.sync.AgreementSyncer
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import com.zendeno.obletia.ObletiaSyncRepository
import com.zendeno.tracking.parcelboxsendreturn.PurgeOldReservationsWorker
import app.core.SupportedCountry
import app.recording.ExceptionReporting as CrashReporting
import dagger.Lazy
import com.zendeno.settings.developertools.notifications.DevSettingsNotificationsHelper
import app.errorreporting.ErrorFilter
import app.errorreporting.ErrorReporter
import com.zendeno.common.errorreporting.ErrorReporting
import errorreporting.ErrorReportingFilterProvider
import app.errorreporting.ErrorUtils
import com.zendeno.utils.ProcessHandler
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.ErrorLogger
import com.zendeno.net.utils.logging.FileLoggingTree
import com.zendeno.profile.notifications.repository.GlobalNotificationSettingsRepository
import io.reactivex.plugins.RxJavaPlugins
import com.zendeno.common.preferences.PreferencesRepository
import processes.ProcessChecker
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import app.config3.getLinkouts
import com.zendeno.jsoncache.retirement.RetirementRepository
import retirementdialog.RetirementDialogState
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.apptheme.AppThemeRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.common.dagger.ComponentProvider
import dagger.hilt.EntryPoints
import com.zendeno.preferences.CommonPreferences
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.preferences.AppearanceMode as ThemeMode
import startup.StartupTasks
import app.support.ActivityLifecycleAdapter
import app.support.ActivityTracker
import com.melsanor.apputils.common.util.LocaleHelper
import com.zendeno.componentcallback.common.ZendeNoComponentCallback

/**
 * This is the App entrypoint and intended to contain app-wide initialization.
 */
class ZendeNoApplication :
    Hilt_ZendeNoApplication(),
    AnalyticsParent,
    Configuration.Provider,
    ErrorReportingFilterProvider,
    ComponentProvider {

    /**
     * Every coroutine this class launches runs in this scope, so token, preference, version and
     * retirement updates share its dispatcher and lifetime.
     */
    @Inject @ApplicationScope lateinit var applicationscope: CoroutineScope

    /**
     * Wrapped in Lazy so the worker factory is resolved only when workManagerConfiguration is
     * first read, not at injection time.
     */
    @Inject lateinit var workerFactory: Lazy<HiltWorkerFactory>

    @Inject lateinit var commonPreferences: CommonPreferences
    @Inject lateinit var preferencesRepository: PreferencesRepository
    @Inject lateinit var localeHelper: LocaleHelper
    @Inject lateinit var processHandler: ProcessHandler
    @Inject lateinit var obletiaSession: ObletiaSyncRepository
    @Inject lateinit var iamSession: IamSession
    @Inject lateinit var sessionRepository: EncryptedPreferencesRepository
    @Inject lateinit var iamDelegateRepository: IamDelegateRepository
    @Inject lateinit var notificationSettings: GlobalNotificationSettingsRepository
    @Inject lateinit var fileLoggingTree: FileLoggingTree
    @Inject lateinit var themeRepository: AppThemeRepository
    @Inject lateinit var componentCallbacks: Set<@JvmSuppressWildcards ZendeNoComponentCallback>
    @Inject lateinit var devSettingsNotificationsHelper: DevSettingsNotificationsHelper
    @Inject override lateinit var errorReportingFilter: ErrorFilter
    @Inject lateinit var analyticsDebuggingProvider: AnalyticsDebuggingSettings
    @Inject lateinit var retirementRepository: RetirementRepository
    @Inject lateinit var remoteConfigRepository: RemoteConfigRepository

    /**
     * Runs before onCreate and before Hilt injects any field, so only the context is published
     * here for the error-reporting and analytics singletons.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ErrorReporting.context = this
        ZendeNoAnalytics.context = this
    }

    /**
     * componentClass must be an entry-point interface that the application component implements,
     * because EntryPoints.get casts the component to it.
     */
    override fun <T> getComponent(componentClass: Class<T>): T = EntryPoints.get(this, componentClass)

    override fun showAnalyticsNotification(tag: String, title: String?, message: String) {
        devSettingsNotificationsHelper.displayNotification(tag, title, message)
    }

    override val analyticsDebugging: AnalyticsDebugging
        get() = analyticsDebuggingProvider.analyticsDebugging

    override fun onCreate() {
        // Set before super.onCreate so that failures during injection and the later startup steps
        // can reach the recorder.
        CrashReporting.recorder = ErrorReporter.getRecorder()
        // Creating and immediately destroying a WebView loads the platform WebView once at
        // startup. Any exception is swallowed, so a missing or broken WebView provider cannot stop
        // launch.
        try {
            // Initialize WebView
            WebView(this).destroy()
        } catch (e: Exception) {
            // ignore
        }

        // Hilt injects all @Inject fields here, and every step below reads them, so none of those
        // steps may move above this call.
        super.onCreate()

        // Start ANR watchdog to detect and report potential ANRs
        startAnrWatchdog()

        // applyNorwayDefaults may restart the process, so it runs before locale, theme and
        // background work are set up.
        applyNorwayDefaults()
        applyLocale()
        applyThemeMode()
        startBackgroundWork()
        enforceMinimumVersion()
        // DefaultPluginHandler receives RxJava errors that have no subscriber left to deliver them
        // to.
        RxJavaPlugins.setErrorHandler(DefaultPluginHandler)

        // The remaining initialization is skipped in secondary processes
        if (ProcessChecker.isSecondaryProcess(this)) {
            // Everything above runs in every process; everything below runs only in the main
            // process.
            return
        }

        ErrorLogger.plant(fileLoggingTree)
        StartupTasks.initialize(this)

        // Launch startup tasks in background
        applicationscope.launch {
            runStartupTasks()
        }

        createNotificationChannels()
        registerActivityCallbacks()

        applicationscope.launch {
            withContext(Dispatchers.IO) {
                delay(3000)
                // The 3000 ms delay keeps delegate syncing off the startup path, and the sync
                // itself runs on the IO dispatcher.
                iamDelegateRepository.syncDelegates(ProfileAnalytics.DelegateOrigin.DelegateList)
            }
        }

        LocationDiffSyncer.scheduleSync(this)

        AgreementSyncer.schedule(this)

        // Schedule purging of old reservations
        PurgeOldReservationsWorker.schedule(this)

        // Get FCM push token and update settings repository
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(::onPushTokenReady)

        // Get Firebase installation token and store it in the settings repository
        FirebaseInstallations.getInstance().getToken(true)
            .addOnCompleteListener(::onInstallationTokenReady)

        // Subscribe to the remote config push topic
        FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC")

        // Clean caches
        commonPreferences.initCountry()
        preferencesRepository.storeDeviceId()
        // deleteDatabase does nothing and returns false when no database of that name exists, so
        // repeating it on each start has no effect after the first.
        deleteDatabase("collo")
    }

    private fun startAnrWatchdog() {
        // With a 5000 ms interval, the watchdog reports when the main thread fails to handle its
        // tick within that window.
        ANRWatchDog(5000)
            .setANRListener(::reportAnr)
            .start()
    }

    private fun reportAnr(error: ANRError) {
        ErrorUtils.reportError(error, "Potential ANR detected")
    }

    private fun onPushTokenReady(task: Task<String>) {
        // On success the token is stored asynchronously. On failure only a non-null exception is
        // logged, so a failed task without an exception is dropped silently.
        if (task.isSuccessful) {
            applicationscope.launch {
                preferencesRepository.update { prefs ->
                    prefs.copy(fcmToken = task.result)
                }
            }
        } else {
            task.exception?.also { exception ->
                ErrorLogger.e(exception, "Failed to get FirebaseInstallations token")
            }
        }
    }

    private fun onInstallationTokenReady(task: Task<InstallationTokenResult>) {
        if (task.isSuccessful) {
            applicationscope.launch {
                preferencesRepository.update { prefs ->
                    prefs.copy(firebaseInstallationId = task.result?.token)
                }
            }
        } else {
            task.exception?.also { exception ->
                ErrorLogger.e(exception, "Failed to get FirebaseInstallations token")
            }
        }
    }

    private fun registerActivityCallbacks() {
        val activityTracker = ActivityTracker()
        registerActivityLifecycleCallbacks(activityTracker)

        registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            // Counts activities that are between onStart and onStop across the whole app. For
            // example, A starts (1, foreground), B starts (2), A stops (1), B stops (0,
            // background), so moving between activities fires no callbacks.
            private var startedCount = 0

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Device info, with the locale the helper picked automatically, is logged only
                // while the tracker reports no created activities.
                if (activityTracker.createdActivities.isEmpty()) {
                    TrackingAnalytics.logDeviceSystemInfo(localeHelper.automaticallyPickedLocale)
                }
                super.onActivityCreated(activity, savedInstanceState)
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                currentActivity = WeakReference(activity)
                startedCount++
                if (startedCount == 1) {
                    ErrorLogger.d("App foregrounded")
                    componentCallbacks.forEach { it.onAppForegrounded() }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
                startedCount--
                if (startedCount == 0) {
                    ErrorLogger.d("App backgrounded")
                    componentCallbacks.forEach { it.onAppBackgrounded() }
                }
            }
        })
    }

    private fun applyThemeMode() {
        // Maps the stored appearance mode to AppCompat's global night mode, which governs
        // activities created after this call.
        when (commonPreferences.appearanceMode) {
            ThemeMode.DeviceSetting -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }

            ThemeMode.LightMode -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            ThemeMode.DarkMode -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }

    private fun enforceMinimumVersion() {
        // Reads the first emitted linkouts value. If the stored levelUpBannerPopupSeq is below
        // minimumVersion, the onboarding flag is cleared and the sequence is raised. For example,
        // seq 3 and minimum 5 give flag false and seq 5; on the next start 5 < 5 fails, so the
        // reset happens once per new minimum.
        applicationscope.launch {
            val preferences = preferencesRepository.currentPreferences()
            val minVersion = remoteConfigRepository.getLinkouts().first().minimumVersion
            if (preferences.levelUpBannerPopupSeq < minVersion) {
                preferencesRepository.update { prefs ->
                    prefs.copy(hasShownAvailableToLevelUpOnboarding = false, levelUpBannerPopupSeq = minVersion)
                }
            }
        }
    }

    private fun applyLocale() {
        // A null stored locale leaves the system locale in effect. An unsupported one is replaced
        // by the default and persisted, so the next start takes the else branch.
        commonPreferences.locale?.let {
            if (it !in localeHelper.supportedLocales) {
                commonPreferences.locale = localeHelper.defaultLocale
                localeHelper.setOverrideLocale(localeHelper.defaultLocale)
            } else {
                localeHelper.setOverrideLocale(it)
            }
        }

        // Registered for both component and activity callbacks so the helper sees configuration
        // changes and every activity.
        registerComponentCallbacks(localeHelper)
        registerActivityLifecycleCallbacks(localeHelper)
    }

    private fun createNotificationChannels() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val genericChannel = NotificationChannel(
            getString(R.string.notifications_mandatory_channel_id),
            getString(R.string.notifications_mandatory_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )

        // Creating a channel whose id already exists does not reset the user's settings for it, so
        // this can run on every start.
        manager.createNotificationChannels(listOfNotNull(genericChannel, null))
    }

    private fun startBackgroundWork() {
        applicationscope.launch {
            // collect suspends for as long as the flow is active, so it gets its own launch. Each
            // emitted flag updates the dialog state and re-checks retirement.
            retirementRepository.retireOnApiResponseFeatureEnabledFlow.collect { value ->
                RetirementDialogState.setPreferenceValue(value)
                RetirementDialogState.setShowDialog(retirementRepository.isAppRetired())
            }
        }

        // Dismissing the intro persists the dismissal asynchronously in the application scope.
        RetirementDialogState.setOnIntroDismissed {
            applicationscope.launch {
                preferencesRepository.update { prev -> prev.copy(hasDismissedDownloadZendeNoNorwayPrompt = true) }
            }
        }
        // A separate launch sets the initial dialog state without waiting for the flow's first
        // emission.
        applicationscope.launch {
            RetirementDialogState.setShowDialog(
                retirementRepository.isAppRetired()
            )
        }
    }

    private fun applyNorwayDefaults() {
        // When the persisted name matches, the country is switched synchronously to the default
        // supported country, then the process is restarted. Enum valueOf throws if ZendeNoCountry
        // has no constant with that name.
        if (commonPreferences.persistedCountryName == "norway") {
            commonPreferences.setCountrySync(ZendeNoCountry.valueOf(SupportedCountry.Default.name))
            processHandler.triggerRebirth()
        }
    }

    /**
     * Non-blocking startup tasks, run on a background dispatcher.
     */
    private suspend fun runStartupTasks() {
        // Runs on the IO dispatcher whatever dispatcher the application scope uses.
        withContext(Dispatchers.IO) {
            StartupTasks.runDeferred()
        }
    }

    /**
     * Replaced on each onActivityStarted. A WeakReference keeps the application from holding a
     * stopped activity in memory.
     */
    private var currentActivity: WeakReference<Activity>? = null

    /**
     * A new Configuration is built on each read, and workerFactory.get() resolves the Lazy factory
     * the first time it is needed.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory.get())
            .build()
}
