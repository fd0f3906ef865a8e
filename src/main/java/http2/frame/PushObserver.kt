package http2.frame

import okio.BufferedSource

/**
 * Receive HTTP/2 server push requests and responses on a particular stream.
 */
interface PushObserver {
    /**
     * Called when the stream [streamId] has been reset with [errorCode].
     */
    fun a(
        streamId: Int,
        errorCode: ErrorCode,
    )

    /**
     * Called with the request headers of `streamId`. Returns true if the observer does not wish to
     * receive the specified stream.
     */
    fun onRequest(
        streamId: Int,
        requestHeaders: List<Header>,
    ): Boolean

    /**
     * Called with the response headers of `streamId`. Returns true if the observer does not wish to
     * receive the specified stream.
     *
     * [last] is true if no further data will be pushed.
     */
    fun onHeaders(
        streamId: Int,
        responseHeaders: List<Header>,
        last: Boolean,
    ): Boolean

    /**
     * Called when [byteCount] bytes of a data frame have been received on `streamId`. [source]
     * holds the data frame's payload; it should be consumed before this method returns.
     */
    fun onData(
        streamId: Int,
        source: BufferedSource,
        byteCount: Int,
        last: Boolean,
    ): Boolean

    /**
     * Shared observer that declines every pushed stream.
     */
    companion object {
        @JvmField
        val b: PushObserver = a_3()

        /**
         * Each callback returns true, so every pushed stream is refused. A reset needs no action
         * because nothing is tracked.
         */
        private class a_3 : PushObserver {
            override fun a(
                streamId: Int,
                errorCode: ErrorCode,
            ) {
            }

            override fun onRequest(
                streamId: Int,
                requestHeaders: List<Header>,
            ): Boolean = true

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                last: Boolean,
            ): Boolean = true

            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                last: Boolean,
            ): Boolean {
                // Discards the payload so the source is positioned at the next frame. The contract
                // requires the data to be consumed before returning, even when the stream is
                // refused.
                source.skip(byteCount.toLong())
                return true
            }
        }
    }
}
