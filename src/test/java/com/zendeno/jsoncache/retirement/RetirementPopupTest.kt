/*
 * Puts a remote-config template in a temporary file, points FirebaseRemoteConfig at it through a
 * system property, then launches the app from its launcher intent and checks that the retirement
 * popup shows the English texts.
 */
package com.zendeno.jsoncache.retirement

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zendeno.harness.Steps
import java.io.File
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The retirement popup from the start, when the fetched remote-config template retires the app. */
@RunWith(RobolectricTestRunner::class)
class RetirementPopupTest {
    companion object {
        // Before the application is created: it fetches the template on start.
        @JvmStatic @BeforeClass fun template() {
            // Every text ends with its language code, so the popup shows which language it was
            // built from.
            fun text(lang: String) = JSONObject()
                .put("title", "Retired ($lang)")
                .put("message", "This app no longer works ($lang).")
                .put("linkout", JSONObject().put("url", "https://www.parcels.example/app").put("title", "Get the new app"))
            // One entry per language, under a "config" object.
            val config = JSONObject().put("config", JSONObject().apply { listOf("en", "sv", "da", "fi").forEach { put(it, text(it)) } })
            val template = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
            // Both keys get the same config, stored as a JSON string rather than as a nested
            // object.
            template.writeText(JSONObject().put("key_retirement_config", config.toString()).put("key_retirement_config_at", config.toString()).toString())
            System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, template.absolutePath)
        }

        @JvmStatic @AfterClass fun clear() {
            // Removing the property keeps this template from reaching test classes that run later
            // in the same JVM.
            System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY)
        }
    }

    @Test fun aRetirementConfigInTheTemplateShowsItsPopupInTheProfileLanguage() {
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Steps continues only once the link-out title is on screen.
        val screen = Steps.run(ActivityScenario.launch<Activity>(start), listOf("see:Get the new app"))
        val texts = Steps.texts(screen)
        // "(en)" here shows the English entry was chosen out of the four.
        assertTrue(texts.toString(), texts.contains("Retired (en)"))
        assertTrue(texts.toString(), texts.contains("Get the new app"))
    }
}
