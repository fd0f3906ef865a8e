package com.zendeno.profile.login

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.harness.Steps
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The signed-in jobs from the start, against the local backend on its sample data (the sign-in
 * service's stand-in signs in its test user when the app's sign-in page is opened): sign in from
 * the Profile tab; log out from Manage account.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private fun launch(): ActivityScenario<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return ActivityScenario.launch<Activity>(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).also { Steps.settle(2000) }
    }

    @Test fun signingInFromTheProfileTabShowsTheSignedInProfile() {
        val texts = Steps.texts(Steps.run(launch(), listOf("click:Profile", "click:Log in", "see:Manage account")))
        assertTrue(texts.toString(), "Manage account" in texts && "Log in" !in texts)
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("tokens of user-1") } })
        // the device key is registered, and the sign-in's forced refresh gets a new token with it
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("access token of user-1") } })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    /** A sign-in asked for its result (as the drop-off map asks) returns it also when the screen was recreated on the way. */
    @Test fun aSignInAskedForItsResultReturnsItAfterTheScreenIsRecreated() {
        val intent = IamLoginActivity.newIntent(RuntimeEnvironment.getApplication(), ProfileAnalytics.LoginOrigin.DropOffMap,
            ProfileAnalytics.DelegateOrigin.DropOffMap, ProfileAnalytics.Action.Login, setActivityResult = true)
        val scenario = ActivityScenario.launchActivityForResult<IamLoginActivity>(intent)
        scenario.recreate()
        // the sign-in page answers for the test user, and the screen ends with its result
        lateinit var login: Activity
        scenario.onActivity { login = it }
        assertTrue(Steps.until { Steps.browse(login); login.isFinishing })
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertTrue(scenario.result.resultData.getBooleanExtra("extra_is_logged_in", false))
    }

    @Test fun loggingOutFromManageAccountRevokesTheTokenAndLeavesTheProfileSignedOut() {
        val texts = Steps.texts(
            Steps.run(launch(), listOf("click:Profile", "click:Log in", "click:Manage account", "click:Log out", "click:Log out", "see:Log in")),
        )
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("revoked the access token of user-1") } })
        assertTrue(texts.toString(), "Log in" in texts && "Logging out…" !in texts && "Manage account" !in texts)
    }
}
