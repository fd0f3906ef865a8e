package com.zendeno.inappmessaging

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.zendeno.MaCMainActivity
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.splash.InAppMessagingSplashListenerFragment
import com.zendeno.inappmessaging.ui.InAppMessagingFullscreenActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.Theme

@RunWith(RobolectricTestRunner::class)
class SplashMessageStartTest {

    @Test
    fun theMainScreenOpensASplashMessageOnceItIsInTheRepository() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        lateinit var fullscreen: Intent
        ActivityScenario.launch<MaCMainActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            scenario.onActivity { activity ->
                val listener = activity.supportFragmentManager
                    .findFragmentByTag("InAppMessagingSplashListenerFragment") as InAppMessagingSplashListenerFragment
                val shadow = shadowOf(activity)
                while (shadow.nextStartedActivity != null) Unit
                // A banner-sized message is no splash: nothing opens.
                listener.inAppMessagingRepository.addDevMessage(null, message("m0", InAppMessagingData.DisplayType.Medium))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertNull(shadow.nextStartedActivity)

                listener.inAppMessagingRepository.addDevMessage(null, message("m1", InAppMessagingData.DisplayType.Splash))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                val started = shadow.nextStartedActivityForResult.intent
                assertEquals(InAppMessagingFullscreenActivity::class.java.name, started.component!!.className)
                assertEquals("Parcel delays", started.getParcelableExtra<InAppMessagingData>("extra_data")!!.title)
                fullscreen = started
            }
        }
        // The fullscreen screen shows the message, and back on a dismissable one answers OK with its id.
        ActivityScenario.launchActivityForResult<InAppMessagingFullscreenActivity>(fullscreen).use { scenario ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            scenario.onActivity { activity ->
                val texts = mutableListOf<String>()
                fun walk(v: View) {
                    if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode, texts)
                    if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
                }
                walk(activity.window.decorView)
                println("SPLASH texts=$texts")
                assertTrue(texts.contains("Parcel delays"))
                @Suppress("DEPRECATION") activity.onBackPressed()
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(InAppMessageId("m1"), scenario.result.resultData.getParcelableExtra<InAppMessageId>("EXTRA_IN_APP_MESSAGE_ID"))
        }
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }

    private fun message(id: String, displayType: InAppMessagingData.DisplayType) = InAppMessagingData(
        id = InAppMessageId(id),
        title = "Parcel delays",
        description = "Storms slow deliveries in the north.",
        messageType = InAppMessagingData.MessageType.Warning,
        displayType = displayType,
        isDismissable = true,
        linkTitle = null,
        url = null,
        appTheme = Theme.DEFAULT,
    )
}
