/*
 * Wraps an SDK Result, exposing the exception only when it is a Result.Error and flagging whether
 * that exception is an IOException.
 */
package app.chat.support

import com.salesforce.android.smi.common.api.Result
import java.io.IOException

internal data class ChatError(
    private val result: Result<*>
) {
    val exception: Throwable? = (result as? Result.Error)?.exception
    val isIoFailure: Boolean = exception is IOException
}
