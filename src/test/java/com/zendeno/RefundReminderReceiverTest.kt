/*
 * Sends the refund-reminder broadcast to the app and checks the notification it posts: tagged with
 * the shipment id under id 1338, titled for a return, and opening with the shipment id as an
 * extra.
 */
package com.zendeno

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RefundReminderReceiverTest {

    @Test
    fun refundReminderBroadcastShowsTheReturnReminderForItsShipment() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(
            Intent("com.zendeno.TRACKING_REFUND_REMINDER_INTENT_ACTION")
                .setPackage(app.packageName)
                .putExtra("KEY_REFUND_REMINDER_SHIPMENT_ID", "70712345678")
        )
        // Robolectric delivers the broadcast on the main looper, so the looper is idled before the
        // notification is looked for.
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification("70712345678", 1338)
        assertEquals("Send your return", shadowOf(notification).contentTitle)
        assertEquals("70712345678", notification.contentIntent.let { shadowOf(it).savedIntent.getStringExtra("shipmentid") })
    }
}
