package com.zendeno.common.errorreporting

/**
 * Wraps a throwable that is being reported, so that the frames of the reporting code can be cut
 * from the wrapper's own stack trace while the original stays intact as its [cause].
 * [unwrap] hands back the original.
 */
internal class WrappedThrowable(override val cause: Throwable) : Throwable(cause.toString(), cause)
