package com.zendeno.supportchat

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.test.core.app.ActivityScenario
import app.main.tabs.MainTab
import com.zendeno.harness.Steps
import java.util.Locale
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The Danish support tab's chat from the start, signed in against the local backend: the chat
 * screen starts a conversation on the in-app messaging core (the SDK's stand-in in stubs/, whose
 * deployment routes it to its agent), a sent message comes back as an entry of the conversation,
 * and the closed chat is listed on the tab with its last message.
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "da-rDK")
class SupportChatJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private val defaultLocale = Locale.getDefault()

    @After fun restore() {
        Locale.setDefault(defaultLocale)
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }

    @Test fun aSignedInUserStartsAChatAndSeesTheSentMessage() {
        Steps.stopInfiniteAnimations()
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start)
        Steps.settle(2000)
        Steps.run(scenario, listOf("click:Profile", "click:Log in", "see:Manage account"))
        scenario.onActivity { it.findViewById<View>(MainTab.SUPPORT.id)!!.performClick() }
        // start a chat, send a message, close the chat: the tab lists the conversation with the message
        val texts = Steps.texts(Steps.run(scenario, listOf(
            "click:Start chat", "type:Hvor er min pakke?", "click:Send message", "see:Hvor er min pakke?", "back", "see:Hvor er min pakke?",
        )))
        assertTrue(texts.toString(), texts.containsAll(listOf("Messages", "Other topic", "Hvor er min pakke?")))
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }
}
