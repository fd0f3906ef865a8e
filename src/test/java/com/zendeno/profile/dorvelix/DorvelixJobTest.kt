package com.zendeno.profile.dorvelix

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.test.core.app.ActivityScenario
import backend.str
import backend.with
import com.zendeno.harness.Steps
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Dorvelix from the start for a Danish user whose identity is verified (the sample's user-2),
 * signed in against the local backend, whose Dorvelix service keeps the agreements; the remote
 * configuration turns on the Danish collect code (the Preferences row) and Dorvelix v2.
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "da-rDK")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DorvelixJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            System.setProperty("iam.user", "user-2")
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remoteconfig-dorvelix.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() {
            Steps.stopBackend()
            System.clearProperty("iam.user")
            System.clearProperty("firebase.remoteconfig.template")
        }
    }

    @After fun restore() = WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)

    /** Each case starts from its own state of the user's agreement (the cases share the backend). */
    private fun agreement(status: String, optionId: Int) {
        val store = Steps.backendStore()!!
        val mine = { a: JsonObject -> a.str("addressId") == "addr-2" }
        val start = store.find("dorvelixAgreements", mine)!!.with("status" to JsonPrimitive(status), "optionId" to JsonPrimitive(optionId))
        store.put("dorvelixAgreements", start, "test: addr-2 starts $status", mine)
    }

    /** The app from its launcher, animations that never end stopped. */
    private fun launch(): ActivityScenario<Activity> {
        Steps.stopInfiniteAnimations()
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
    }

    /**
     * Sign-up from the start: Profile, log in, Preferences, Dorvelix. The levelled-up user sees the
     * tutorial first; "Get Dorvelix" records it as seen and opens the delivery preferences of the
     * user's address; the first tap accepts the terms, and the second signs and stores the agreement.
     */
    @Test fun signingUpSignsTheAgreementOfTheUsersAddress() {
        agreement("unsigned", 0)
        val scenario = launch()
        val steps = "click:Profile|click:Log in|see:Manage account|click:Preferences|click:Dorvelix|click:Get Dorvelix|" +
            "click:Get contactless deliveries|click:Get contactless deliveries|see:Preferences saved"
        val texts = Steps.texts(Steps.run(scenario, steps.split('|')))
        assertTrue(texts.toString(), "Preferences saved" in texts)
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("agreement of addr-2 signed") } })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    /**
     * Change and terminate from the start, for a user whose agreement is signed ("By the front
     * door"): Preferences, Dorvelix shows the signed preferences; another place saved changes the
     * agreement, and "Cancel contactless deliveries", confirmed, ends it.
     */
    @Test fun aSignedAgreementIsChangedAndThenEnded() {
        agreement("signed", 1)
        val scenario = launch()
        val steps = "click:Profile|click:Log in|see:Manage account|click:Preferences|click:Dorvelix|click:Get Dorvelix|" +
            "click:Edit|click:In the carport|click:Select|" +
            "click:Save changes|see:Preferences saved|click:Done|click:Preferences|click:Dorvelix|" +
            "click:Cancel contactless deliveries|click:Cancel contactless deliveries"
        Steps.run(scenario, steps.split('|'))
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("agreement of addr-2 changed: option 2") } })
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("agreement of addr-2 ended") } })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    /**
     * A user who is not verified (the sample's user-5) gets the Dorvelix tutorial on the Profile tab:
     * Next leads to "Sign up for Dorvelix", and Close ends the tutorial on the Preferences' rows.
     */
    @Test fun theTutorialOfAUserWhoIsNotVerifiedGoesToSignUpAndClosesToPreferences() {
        System.setProperty("iam.user", "user-5")
        try {
            val scenario = launch()
            val seen = mutableMapOf<String, List<String>>()
            val steps = "click:Profile|click:Log in|see:Manage account|click:Preferences|click:Dorvelix|click:Next|click:Close"
            val texts = Steps.texts(Steps.run(scenario, steps.split('|')) { step, a -> seen[step] = Steps.texts(a) })
            assertTrue(seen["click:Next"].toString(), "Sign up for Dorvelix" in seen["click:Next"]!!)
            assertTrue(texts.toString(), "Language and region" in texts && "Sign up for Dorvelix" !in texts)
            assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
        } finally {
            System.setProperty("iam.user", "user-2")
        }
    }

    /** Appearance, opened from Preferences, goes on the Profile tab's back stack: back returns to Preferences. */
    @Test fun backFromAppearanceOpenedFromPreferencesReturnsToPreferences() {
        val scenario = launch()
        val steps = "click:Profile|click:Log in|see:Manage account|click:Preferences|click:Appearance|see:Same as device|back"
        val screen = Steps.run(scenario, steps.split('|'))
        assertTrue(Steps.texts(screen).toString(), Steps.until { Steps.texts(screen).let { "Language and region" in it && "Same as device" !in it } })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
