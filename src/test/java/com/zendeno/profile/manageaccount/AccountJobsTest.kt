package com.zendeno.profile.manageaccount

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.zendeno.ZendeNoApplication
import com.zendeno.harness.Steps
import com.zendeno.preferences.AppearanceMode
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The signed-in account jobs from the start, against the local backend on its sample data: a
 * delegate added from Manage account with the code the service sends it is approved, an approved one
 * removed; a wrong code gets the code's error. A verified user's parcel box preference. The app
 * appearance picked in the profile's Settings.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            // remote config offers the parcel box preference in Sweden
            System.setProperty("firebase.remoteconfig.template", Steps.dataFile("remote-config-sample.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() {
            System.clearProperty("firebase.remoteconfig.template")
            Steps.stopBackend()
        }
    }

    private fun launch(): ActivityScenario<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return ActivityScenario.launch<Activity>(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).also { Steps.settle(2000) }
    }

    private fun addDelegate(scenario: ActivityScenario<Activity>, email: String): String {
        Steps.run(scenario, listOf("click:Profile", "click:Log in", "click:Manage account", "click:Add email", "type:$email", "click:Add email", "see:Enter the code"))
        // the code as the delegate reads it in the mail the service sent
        return Steps.backendChanges().last { "sent to $email" in it }.substringAfter("OTP ").substringBefore(' ')
    }

    // the code screen leaves with its return transition, which draws it into a bitmap (README)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun aDelegateAddedWithTheSentCodeIsApproved() {
        val scenario = launch()
        val otp = addDelegate(scenario, "bo.ek@example.se")
        val screen = Steps.run(scenario, listOf("type:$otp"))
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("access of bo.ek@example.se to user-1 approved") } })
        // the code screen has left: Manage account lists the delegate
        assertTrue(Steps.texts(screen).toString(), Steps.until { Steps.texts(screen).let { "Enter the code" !in it && "bo.ek@example.se" in it } })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun anApprovedDelegateIsRemovedFromManageAccount() {
        val screen = Steps.run(launch(), listOf("click:Profile", "click:Log in", "click:Manage account", "click:anna.work@example.se", "click:Delete email"))
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("access of anna.work@example.se to user-1 revoked") } })
        // the list is shown again, without the delegate
        assertTrue(Steps.texts(screen).toString(), Steps.until { Steps.texts(screen).let { "Email address" in it && "anna.work@example.se" !in it } })
    }

    @Test fun aWrongCodeIsRefusedWithTheCodesError() {
        val scenario = launch()
        val otp = addDelegate(scenario, "cy.lund@example.se")
        val wrong = if (otp == "1111") "2222" else "1111"
        val texts = Steps.texts(Steps.run(scenario, listOf("type:$wrong", "see:The code is not correct. Send a new code and try again.")))
        assertTrue(texts.toString(), "The code is not correct. Send a new code and try again." in texts)
        assertTrue(Steps.backendChanges().toString(), Steps.backendChanges().none { it.contains("cy.lund@example.se to user-1 approved") })
    }

    @Test fun aVerifiedUserChoosesTheParcelBoxHeightsInTheUserPreferences() {
        // a BankID-verified test user
        System.setProperty("iam.user", "user-3")
        try {
            Steps.run(launch(), listOf("click:Profile", "click:Log in", "see:Manage account", "click:TalsaVik", "click:Middle section"))
            assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { it.contains("box_accessibility of user-3: middle") } })
        } finally {
            System.clearProperty("iam.user")
        }
    }

    // Settings open with a transition that draws the screen into a bitmap (README)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun lightTappedInAppAppearanceIsTheStoredAppearance() {
        val a = Steps.run(launch(), listOf("click:Profile", "click:Settings", "click:App appearance"))
        val (view, label) = Steps.findNodeIn(a.window.decorView, top = true) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Light" } == true }!!
        var row = label
        while (row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent!!
        // a finger's tap at the middle of the row where it is drawn
        Steps.drag(view, row.boundsInRoot.center.x, row.boundsInRoot.center.y, 0f, 0)
        Steps.settle(1000)
        assertEquals(AppearanceMode.LightMode, (RuntimeEnvironment.getApplication() as ZendeNoApplication).commonPreferences.appearanceMode)
    }
}
