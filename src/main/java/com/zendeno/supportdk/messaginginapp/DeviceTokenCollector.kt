/*
 * Registers each token string it receives with the messaging client, using the holder's context.
 * Every emission triggers a new call, with no check for repeated tokens.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTokenCollector(
    private val holder: SupportChatHolder
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        sendDeviceToken(value)
    }

    private suspend fun sendDeviceToken(value: String) {
        CoreClient.provideDeviceToken(holder.context, value)
    }
}
