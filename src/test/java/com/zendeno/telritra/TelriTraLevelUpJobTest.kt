package com.zendeno.telritra

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.support.customtabs.ICustomTabsCallback
import android.support.customtabs.ICustomTabsService
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.test.core.app.ActivityScenario
import com.zendeno.harness.Steps
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The TelriTra level-up from the start for a Danish user who is not verified yet (the sample's
 * user-5), signed in against the local backend. The device's browser is the test's part: it offers
 * custom tabs, loads the sign-in address that the tab opens from the local backend and hands the
 * redirect with the code back to the level-up screen, as the browser does.
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "da-rDK")
class TelriTraLevelUpJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            System.setProperty("iam.user", "user-5")
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() {
            Steps.stopBackend()
            System.clearProperty("iam.user")
        }
    }

    @After fun restore() = WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)

    /** A browser's custom tabs service: it opens sessions and nothing else. */
    private class Browser : ICustomTabsService.Stub() {
        override fun warmup(flags: Long) = true
        override fun newSession(cb: ICustomTabsCallback?) = true
        override fun newSessionWithExtras(cb: ICustomTabsCallback?, extras: Bundle?) = true
        override fun mayLaunchUrl(cb: ICustomTabsCallback?, url: Uri?, extras: Bundle?, others: MutableList<Bundle>?) = false
        override fun extraCommand(name: String?, args: Bundle?): Bundle? = null
        override fun updateVisuals(cb: ICustomTabsCallback?, bundle: Bundle?) = false
        override fun requestPostMessageChannel(cb: ICustomTabsCallback?, origin: Uri?) = false
        override fun requestPostMessageChannelWithExtras(cb: ICustomTabsCallback?, origin: Uri?, extras: Bundle?) = false
        override fun postMessage(cb: ICustomTabsCallback?, message: String?, extras: Bundle?) = -1
        override fun validateRelationship(cb: ICustomTabsCallback?, relation: Int, origin: Uri?, extras: Bundle?) = false
        override fun receiveFile(cb: ICustomTabsCallback?, uri: Uri?, purpose: Int, extras: Bundle?) = false
        override fun isEngagementSignalsApiAvailable(cb: ICustomTabsCallback?, extras: Bundle?) = false
        override fun setEngagementSignalsCallback(cb: ICustomTabsCallback?, callback: IBinder?, extras: Bundle?) = false
    }

    private fun installBrowser() {
        val app = RuntimeEnvironment.getApplication()
        val service = ComponentName("com.android.chrome", "com.android.chrome.CustomTabsService")
        val action = "android.support.customtabs.action.CustomTabsService"
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(action))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(action).setPackage(service.packageName), service, Browser())
    }

    /** The browser loads the tab's address (the sign-in page answers with the redirect) and the redirect comes back to the app. */
    private fun browse(levelUp: Activity) {
        // the level-up screen opens the tab once it has the sign-in address, an answer its threads get in real time
        val isTab = { it: Intent? -> it != null && it.action == Intent.ACTION_VIEW && it.`package` == "com.android.chrome" }
        val started = { shadowOf(levelUp.application).peekNextStartedActivity() }
        Steps.until { Steps.elsewhere.any(isTab) || isTab(started()) }
        val tab = Steps.elsewhere.lastOrNull(isTab) ?: started()
        val page = (URL(tab.data.toString()).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        val redirect = Uri.parse(page.getHeaderField("Location"))
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
            .invoke(levelUp, Intent(Intent.ACTION_VIEW, redirect))
    }

    /**
     * Profile, log in, Manage account, "Identify yourself": the level-up screen opens the TelriTra
     * sign-in in a custom tab; its code is exchanged, the user info fetched again, and Manage account
     * shows the user as verified.
     */
    @Test fun identifyingWithTelriTraLevelsTheUserUp() {
        installBrowser()
        Steps.stopInfiniteAnimations()
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start)
        Steps.settle(2000)
        val steps = listOf("click:Profile", "click:Log in", "click:Manage account", "click:Identify yourself", "see:Verified with TelriTra")
        val texts = Steps.texts(Steps.run(scenario, steps) { step, top ->
            if (step == "click:Identify yourself") browse(top)
        })
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("levelled up user-5") } })
        assertTrue(texts.toString(), "Verified with TelriTra" in texts)
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
