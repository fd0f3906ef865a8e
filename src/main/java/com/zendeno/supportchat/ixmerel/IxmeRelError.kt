/*
 * Failures from the article service; ConfigMissing creates its own cause, while the other cases
 * wrap a given throwable.
 */
package com.zendeno.supportchat.ixmerel

sealed class IxmeRelError(cause: Throwable) : Exception(cause) {

    class NetworkError(e: Throwable) : IxmeRelError(e)

    class Unknown(e: Throwable) : IxmeRelError(e)

    class ConfigMissing : IxmeRelError(cause = IllegalStateException("No config"))
}
