package com.zendeno.supportchat.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands every received push token over to the messaging client.
 */
internal class DeviceTokenCollector(
    private val holder: SupportChatHolder,
) : FlowCollector<String> {
    /**
     * Each emitted token is forwarded on every emission, so a repeated value is passed to the
     * client again.
     */
    override suspend fun emit(value: String) {
        CoreClient.provideDeviceToken(holder.applicationContext, value)
    }
}
