package com.zendeno.supportchat.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import org.threeten.bp.Instant

/**
 * Picks the client to use; the instant is ignored and the given client is returned as is.
 */
internal class ClientSelector {
    /**
     * The instant is ignored, so the result never depends on time and is never null.
     */
    suspend operator fun invoke(
        currentClient: CoreClient,
        @Suppress("UNUSED_PARAMETER") now: Instant,
    ): CoreClient? {
        return currentClient
    }
}
