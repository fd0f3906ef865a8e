package com.melsanor.apputils.common.mvp

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Presenters can use this [CoroutineContext] as default context for coroutines.
 * The default value is [Dispatchers.Main.immediate].
 */
public var defaultPresenterContext: CoroutineContext =
    Dispatchers.Main.immediate

/**
 * Suspends until this was started, or returns immediately if it is already started.
 */
public suspend fun BasePresenter<*, *>.awaitStarted() {
    // The extension is created on first use, so calling this before start still installs it and
    // waits for the next start.
    getOrInstall(StartedCoroutinesExtension.Key) { StartedCoroutinesExtension() }.awaitStarted()
}

/**
 * A [CoroutineContext] that can be used to launch additional coroutines during the time this
 * was started.
 * The returned context must only be used while this is started.
 */
public var BasePresenter<*, *>.startedContext: CoroutineContext
    get() = getOrInstall(StartedCoroutinesExtension.Key) { StartedCoroutinesExtension() }.context
    set(value) {
        // Setting the context installs the extension if needed, so it can be configured before the
        // first start.
        getOrInstall(StartedCoroutinesExtension.Key) { StartedCoroutinesExtension() }.context = value
    }

/**
 * A [CoroutineScope] that can be used to launch additional coroutines during the time this
 * was started.
 * The returned scope must only be accessed while this is started.
 */
public val BasePresenter<*, *>.startedScope: CoroutineScope
    get() = getOrInstall(StartedCoroutinesExtension.Key) { StartedCoroutinesExtension() }.scope ?: throw IllegalStateException("The presenter is not started")

/**
 * A [CoroutineContext] that can be used to launch additional coroutines during the time this
 * was attached.
 * The returned context must only be used while this is attached.
 */
public var BasePresenter<*, *>.attachedContext: CoroutineContext
    get() = getOrInstall(AttachedCoroutinesExtension.Key) { AttachedCoroutinesExtension() }.context
    set(value) {
        // Setting the context installs the extension if needed, so it can be configured before the
        // first attach.
        getOrInstall(AttachedCoroutinesExtension.Key) { AttachedCoroutinesExtension() }.context = value
    }

/**
 * A [CoroutineScope] that can be used to launch additional coroutines during the time this
 * was attached.
 * The returned scope must only be accessed while this is attached.
 */
public val BasePresenter<*, *>.attachedScope: CoroutineScope
    get() = getOrInstall(AttachedCoroutinesExtension.Key) { AttachedCoroutinesExtension() }.scope ?: throw IllegalStateException("The presenter is not attached")
