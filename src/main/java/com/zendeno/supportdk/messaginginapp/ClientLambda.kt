package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import org.threeten.bp.Instant

/**
 * Used to combine the client with a clock so each tick re-emits the same client.
 */
internal class ClientLambda {

    // The timestamp only triggers a new emission; the client is passed through unchanged.
    suspend operator fun invoke(client: CoreClient, currentTime: Instant): CoreClient {
        return client
    }
}
