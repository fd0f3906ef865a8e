/*
 * Shows a return reminder for a shipment when its reminder broadcast arrives, through an injected
 * RefundReminderHelper.
 */
package com.zendeno

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zendeno.refund.RefundReminderHelper
import javax.inject.Inject
import timber.log.Timber

class RefundReminderReceiver : BroadcastReceiver() {
	@Inject lateinit var refundReminderHelper: RefundReminderHelper

	override fun onReceive(context: Context, intent: Intent) {
		// Injection must run first, since the lateinit helper stays unset until then and touching
		// it earlier would throw.
		ReceiverInjector.from(context).inject(this)

		if (intent.action == "com.zendeno.TRACKING_REFUND_REMINDER_INTENT_ACTION" &&
			intent.hasExtra("KEY_REFUND_REMINDER_SHIPMENT_ID")) {
			Timber.d("Displaying return reminder")
			val shipmentId = intent.getStringExtra("KEY_REFUND_REMINDER_SHIPMENT_ID")!!
			refundReminderHelper.show(shipmentId)
		}
	}
}
