package com.melsanor.apputils.network.interceptor

import okio.Sink

/**
 * Forwards everything to [delegate] except close, which does nothing, so the delegate stays open.
 */
internal class NonClosingSink(private val delegate: Sink) : Sink by delegate {

    /**
     * Closing this wrapper leaves the shared delegate open, so it can still be written to
     * afterwards.
     */
    override fun close() = Unit
}
