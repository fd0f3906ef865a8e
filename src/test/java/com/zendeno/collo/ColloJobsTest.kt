/*
 * Runs collo registration end to end through the app's real screens, against a local backend
 * started once for the class. Each test gives Steps.run a list of step strings (click:, type:,
 * see:, back) to play from a launched activity. The callback sees each step with the activity it
 * ran on, so a test can record that screen or act in the middle of the flow. The backend store is
 * read directly to check a key's status and to fetch the code the service sent, which is then
 * typed into the code check.
 */
package com.zendeno.collo

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.zendeno.collo.autoregister.ColloAutoRegisterActivity
import com.zendeno.collo.register.RegisterEmailActivity
import com.zendeno.collo.register.RegisterMobileActivity
import com.zendeno.collo.subscriptionslist.SubscriptionsActivity
import com.zendeno.collo.validate.ValidateActivity
import com.zendeno.common.translations.R
import com.zendeno.harness.Steps
import com.zendeno.terms.ui.TermsActivity
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Collo from the start: a parcel waiting at a Pakkeboks for its registration offers it in its
 * details; the e-mail address or mobile number is checked and, with the collo terms accepted,
 * registered on the collo API of the local backend, and the code that the service sent to it is
 * checked; the device's subscriptions list; the automatic registration of given keys.
 */
@RunWith(RobolectricTestRunner::class)
class ColloJobsTest {
    companion object {
        /**
         * The sample data and the backend last for the whole class. Each test registers a
         * different key, so a lookup by key finds that test's own subscription.
         */
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    /**
     * This is a getter, so each use returns the application of the running test's environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun online() {
        // the location databases (where the parcel waits) come with the app's startup initializer
        Steps.installProviders()
        // the device is online (the screens ask before they register)
        Steps.online()
    }

    /**
     * Returns the first stored collo subscription whose key field equals key, or null when there
     * is none.
     */
    private fun subscription(key: String) = Steps.backendStore()!!.find("colloSubscriptions") { it["key"]?.jsonPrimitive?.content == key }

    /**
     * The status is PENDING after registering and ACTIVE once the code is checked; it is null when
     * no subscription has the key.
     */
    private fun status(key: String) = subscription(key)?.get("status")?.jsonPrimitive?.content

    /** Types the code that the service sent to [key] into its code check. */
    private fun typeCode(a: Activity, key: String) {
        // On failure, the message names the activity that was actually reached.
        assertTrue(a.javaClass.name, a is ValidateActivity)
        Steps.type(a, subscription(key)!!["code"]!!.jsonPrimitive.content)
    }

    /**
     * Starts from the launcher intent and gives startup two seconds to settle before playing the
     * steps. It returns the activity shown after the last step.
     */
    private fun runFromStart(steps: List<String>, after: (String, Activity) -> Unit): Activity {
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        return Steps.run(start, steps, after = after)
    }

    /**
     * These steps lead from the start screen to a parcel's details as its receiver, where
     * registration is offered for a parcel waiting at a Pakkeboks.
     */
    private fun details(parcel: String) = listOf("click:Track a parcel", "type:$parcel", "click:Search", "click:I am receiving it")

    /**
     * These are the closing checks of every test: the run ended on the subscriptions list, that
     * list shows the expected line, and no crash was recorded.
     */
    private fun assertListed(last: Activity, text: String) {
        assertTrue(last.javaClass.name, last is SubscriptionsActivity)
        assertTrue(Steps.texts(last).toString(), text in Steps.texts(last))
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun aParcelAtAPakkeboksRegistersTheEmailAddressAndValidatesItsCode() {
        val shown = mutableMapOf<String, Activity>()
        val last = runFromStart(details("UL556677889SE") + listOf(
            "click:Register email address", "type:anna@example.com", "click:Register e-mail address", "see:Accept terms", "click:Accept terms",
            "see:Verify your e-mail address", "see:anna@example.com: registered",
        )) { step, a ->
            shown[step] = a
            if (step == "see:Verify your e-mail address") {
                // Registering alone leaves the key waiting for its code; typing the code is what
                // makes it ACTIVE.
                assertEquals("PENDING", status("anna@example.com"))
                typeCode(a, "anna@example.com")
            }
        }
        assertTrue(shown["click:Register email address"]?.javaClass?.name, shown["click:Register email address"] is RegisterEmailActivity)
        assertTrue(shown["see:Accept terms"]?.javaClass?.name, shown["see:Accept terms"] is TermsActivity)
        assertEquals("ACTIVE", status("anna@example.com"))
        assertListed(last, "anna@example.com: registered")
    }

    @Test fun aParcelAtAPakkeboksRegistersTheMobileNumberAndValidatesItsCode() {
        val shown = mutableMapOf<String, Activity>()
        val last = runFromStart(details("UL556677890SE") + listOf(
            "click:Register mobile number", "type:+46701234567", "click:Register mobile number", "click:Accept terms",
            "see:Verify your mobile number", "see:46701234567: registered",
        )) { step, a ->
            shown[step] = a
            // The key is stored as 46701234567, without the + that was typed, so the code and
            // status are looked up in that form.
            if (step == "see:Verify your mobile number") typeCode(a, "46701234567")
        }
        assertTrue(shown["type:+46701234567"]?.javaClass?.name, shown["type:+46701234567"] is RegisterMobileActivity)
        assertEquals("ACTIVE", status("46701234567"))
        assertListed(last, "46701234567: registered")
    }

    /**
     * Backing out of the code check leaves the key PENDING, and the list then shows it as waiting.
     * Tapping that line reopens the code check, where a wrong code is tried before the right one.
     */
    @Test fun theListOpensTheCodeCheckOfAWaitingKeyWhereAWrongCodeOffersANewOne() {
        val last = runFromStart(details("UL556677889SE") + listOf(
            "click:Register email address", "type:per@example.com", "click:Register e-mail address", "click:Accept terms", "see:Verify your e-mail address",
            "back", "see:per@example.com: waiting for its code", "click:per@example.com: waiting for its code", "see:per@example.com: registered",
        )) { step, a ->
            if (step == "see:per@example.com: waiting for its code") assertListed(a, "per@example.com: waiting for its code")
            if (step == "click:per@example.com: waiting for its code") {
                assertTrue(a.javaClass.name, a is ValidateActivity)
                Steps.type(a, "0000")
                // the answer's error, and the code field taking input again once its error animation has run
                Steps.until { a.findViewById<TextView>(R.id.help_text)?.text.toString() == a.getString(R.string.collo_error_002) && a.findViewById<View>(R.id.pin_input)?.isEnabled == true }
                // After the wrong code 0000, the error text and the resend button are shown and
                // the key stays PENDING; the real code is typed next.
                assertEquals(a.getString(R.string.collo_error_002), a.findViewById<TextView>(R.id.help_text)?.text.toString())
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.resend)?.visibility)
                assertEquals("PENDING", status("per@example.com"))
                typeCode(a, "per@example.com")
            }
        }
        assertListed(last, "per@example.com: registered")
    }

    @Test fun theAutomaticRegistrationRegistersItsKeyAfterTheTermsAndChecksTheCode() {
        // This intent starts with the key already given, so the flow opens at the terms and there
        // is no registration form.
        val start = ActivityScenario.launch<Activity>(ColloAutoRegisterActivity.createIntent(app, listOf("olle@example.com")))
        val shown = mutableMapOf<String, Activity>()
        val last = Steps.run(start, listOf("see:Accept terms", "click:Accept terms", "see:Verify your e-mail address", "see:olle@example.com: registered")) { step, a ->
            shown[step] = a
            if (step == "see:Verify your e-mail address") typeCode(a, "olle@example.com")
        }
        assertTrue(shown["see:Accept terms"]?.javaClass?.name, shown["see:Accept terms"] is TermsActivity)
        assertEquals("ACTIVE", status("olle@example.com"))
        assertListed(last, "olle@example.com: registered")
    }
}
