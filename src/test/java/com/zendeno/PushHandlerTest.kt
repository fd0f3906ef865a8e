/*
 * Checks shouldSendAcknowledgement: it holds only when sending is enabled and the trigger is named
 * in the comma-separated list, where spaces after commas are allowed.
 */
package com.zendeno

import com.zendeno.tracking.repository.bff.RemoteDeliveryTriggerStatus.ON_OPEN
import com.zendeno.tracking.repository.bff.RemoteDeliveryTriggerStatus.ON_RECEIVE
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PushHandlerTest {

    @Test
    fun acknowledgesOnlyListedTriggersWhenEnabled() {
        assertTrue(PushHandler.shouldSendAcknowledgement("ON_OPEN, ON_RECEIVE", ON_RECEIVE, true))
        assertTrue(PushHandler.shouldSendAcknowledgement("ON_OPEN", ON_OPEN, true))
        assertFalse(PushHandler.shouldSendAcknowledgement("ON_OPEN", ON_RECEIVE, true))
        assertFalse(PushHandler.shouldSendAcknowledgement("ON_OPEN", ON_OPEN, false))
        // An empty list names no trigger, so nothing is acknowledged.
        assertFalse(PushHandler.shouldSendAcknowledgement("", ON_OPEN, true))
    }
}
