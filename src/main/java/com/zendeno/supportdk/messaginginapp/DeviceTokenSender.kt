/*
 * Forwards each token string it collects to the messaging core client, using the holder's context.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.CoreClient

import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTokenSender(private val holder: SupportDkChatHolder) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        sendDeviceToken(value)
    }

    private suspend fun sendDeviceToken(token: String) {
        // Runs once per emitted token, so a repeated token is sent again.
        CoreClient.provideDeviceToken(holder.context, token)
    }
}
