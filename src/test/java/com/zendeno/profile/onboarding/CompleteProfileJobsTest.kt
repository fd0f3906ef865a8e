package com.zendeno.profile.onboarding

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.zendeno.harness.Steps
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Complete profile from the start: a new user (the sample's user-4, who has no account yet) signs up
 * on the sign-in page opened from the Profile tab; with level-up offered in Sweden (remote config),
 * the new account is taken to complete its profile.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteProfileJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remoteconfig-levelup.json"))
            System.setProperty("iam.user", "user-4")
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() {
            System.clearProperty("firebase.remoteconfig.template")
            System.clearProperty("iam.user")
            Steps.stopBackend()
        }
    }

    @Test fun aNewUserSigningUpIsTakenToCompleteTheProfile() {
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
        val texts = Steps.texts(Steps.run(scenario, listOf("click:Profile", "click:Log in", "see:Complete your profile")))
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("signed up user-4") } })
        assertTrue(texts.toString(), "Complete your profile" in texts)
    }
}
