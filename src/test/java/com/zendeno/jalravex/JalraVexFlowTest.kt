package com.zendeno.jalravex

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.zendeno.NavigatorImpl
import com.zendeno.data.ShipmentId
import com.zendeno.jalravex.flow.JalraVexFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The return pickup flow, opened the way the tracking list opens it (through the Navigator). */
@RunWith(RobolectricTestRunner::class)
class JalraVexFlowTest {

    @Test
    fun flowOpensOnItsLoadDataScreenForTheShipment() {
        val app = RuntimeEnvironment.getApplication()
        val intent = NavigatorImpl().jalraVexFlowIntent(app, "UA123456789SE", null, false)
        ActivityScenario.launch<JalraVexFlowActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                assertEquals(ShipmentId("UA123456789SE"), activity.jalraVexStateHolder.requireShipmentId())
                val texts = mutableListOf<String>().also { collectTexts(activity.window.decorView, it) }
                println("JALRAVEX load-data screen texts: $texts")
                assertTrue(texts.toString(), "Return" in texts)
            }
        }
    }

    private fun collectTexts(v: View, out: MutableList<String>) {
        if (v is ViewRootForTest) collectTexts(v.semanticsOwner.unmergedRootSemanticsNode, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) collectTexts(v.getChildAt(i), out)
    }

    private fun collectTexts(n: SemanticsNode, out: MutableList<String>) {
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        n.children.forEach { collectTexts(it, out) }
    }
}
