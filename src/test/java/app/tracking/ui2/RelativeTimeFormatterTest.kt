/*
 * Tests formatRelativeTime with fixed format strings and a fixed now, so the unit, the count and
 * the singular or plural form can be read straight from the result.
 */
package app.tracking.ui2

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelativeTimeFormatterTest {
    private val now = 1_700_000_000_000L

    private fun format(agoMillis: Long) = RelativeTimeFormatter.formatRelativeTime(
        now - agoMillis, now, ApplicationProvider.getApplicationContext(),
        "%d minute ago", "%d minutes ago", "%d hour ago", "%d hours ago"
    ).toString()

    @Test
    fun picksSingularAndPluralMinutesAndHours() {
        // 119 seconds reads as 1 minute, so minutes are truncated, not rounded; 150 minutes gives
        // 2 hours the same way, and exactly 60 minutes already switches to hours.
        assertEquals("1 minute ago", format(119_000))
        assertEquals("59 minutes ago", format(59 * 60_000L))
        assertEquals("1 hour ago", format(60 * 60_000L))
        assertEquals("2 hours ago", format(150 * 60_000L))
    }

    @Test
    fun futureTimestampsFormatLikePastOnes() {
        // A time five minutes after now still reads as ago, so only the distance counts, not its
        // sign.
        assertEquals("5 minutes ago", RelativeTimeFormatter.formatRelativeTime(
            now + 5 * 60_000L, now, ApplicationProvider.getApplicationContext(),
            "%d minute ago", "%d minutes ago", "%d hour ago", "%d hours ago"
        ).toString())
    }
}
