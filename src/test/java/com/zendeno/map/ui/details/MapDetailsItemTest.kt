package com.zendeno.map.ui.details

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The details list's diff: a busy-hours preview whose status changed is drawn again. */
class MapDetailsItemTest {
    @Test fun aBusyHoursPreviewWithAnotherStatusIsDrawnAgain() {
        assertTrue(MapDetailsItem.PreviewBusyHours(1).hasSameContents(MapDetailsItem.PreviewBusyHours(1)))
        assertFalse(MapDetailsItem.PreviewBusyHours(1).hasSameContents(MapDetailsItem.PreviewBusyHours(2)))
    }
}
