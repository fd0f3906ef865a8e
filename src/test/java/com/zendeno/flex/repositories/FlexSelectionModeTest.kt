package com.zendeno.flex.repositories

import com.zendeno.flex.data.SelectionMode
import com.zendeno.flex.network.peekinfo.FlexPeekInfo
import org.junit.Assert.assertEquals
import org.junit.Test

/** Whether a synced shipment asks for a delivery choice (a flex link then opens the flow) or only offers one. */
class FlexSelectionModeTest {
    private fun peek(required: Boolean = false, optional: Boolean = false, pending: Boolean = false) =
        FlexPeekInfo(optional, required, pending, false, null, null, null, null, null, null)

    @Test
    fun aRequiredOrPendingInstructionAsksForAChoiceAndAnOptionalOneOnlyOffersIt() {
        assertEquals(SelectionMode.REQUIRED, peek(required = true, optional = true).asSelectionMode())
        assertEquals(SelectionMode.OPTIONAL, peek(optional = true, pending = true).asSelectionMode())
        assertEquals(SelectionMode.REQUIRED, peek(pending = true).asSelectionMode())
        assertEquals(SelectionMode.NONE, peek().asSelectionMode())
    }
}
