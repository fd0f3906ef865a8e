/*
 * Returns the given client as is, whatever instant is passed.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.CoreClient

import org.threeten.bp.Instant

internal class ClientSelector {

    operator suspend fun invoke(client: CoreClient, instant: Instant): CoreClient {
        return client
    }
}
