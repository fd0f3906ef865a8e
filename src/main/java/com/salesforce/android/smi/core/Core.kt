package com.salesforce.android.smi.core

import android.content.Context
import com.salesforce.android.smi.common.api.Result

/**
 * Operations that need no client instance; reached through the [CoreClient] companion.
 */
interface Core {
    /**
     * Deletes everything the SDK stored on the device. Clients created before must not be used
     * afterwards.
     */
    suspend fun destroyStorage(context: Context): Result<Unit>
}
