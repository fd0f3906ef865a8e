package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.common.api.Result
import java.io.IOException

/**
 * Data class that bundles an error [Result]
 * object and provides utility fields and methods for them.
 */
data class ChatError(val result: Result<Any>) {

    /**
     * Holds the cause only for Result.Error; any other result gives null.
     */
    val exception: Throwable? = when (result) {
        is Result.Error -> result.exception
        else -> null
    }

    /**
     * True only for IOException causes, so a null exception counts as not a network error.
     */
    val isNetworkError = exception is IOException
}
