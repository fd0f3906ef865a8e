/*
 * A single Robolectric test that composes getHighlightAnnotatedString's result into a real
 * activity. It checks that a highlight missing from the text leaves it without spans.
 */
package com.zendeno.ui.compose

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnnotatedStringsTest {
    /** A highlight that the text doesn't hold (a translation worded otherwise) leaves the text plain, and it is drawn. */
    @Test fun aHighlightMissingFromTheTextLeavesItPlain() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Captured from inside the composition so the assertion can read it once composition has
        // run.
        var text: AnnotatedString? = null
        activity.setContent {
            text = getHighlightAnnotatedString("Ready for pickup", "tomorrow", Color.Red)
            BasicText(text!!)
        }
        // Idling the main looper makes setContent compose; without it text would still be null.
        shadowOf(Looper.getMainLooper()).idle()
        // AnnotatedString equality compares the text and its spans, so equality with a plain
        // string shows that no highlight style was added.
        assertEquals(AnnotatedString("Ready for pickup"), text)
    }
}
