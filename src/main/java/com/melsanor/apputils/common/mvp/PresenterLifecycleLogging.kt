/*
 * Logs a presenter's attach, detach, start, stop, save and restore callbacks as an installable
 * extension, one fixed message per callback through a Logger. The companion object is itself such
 * an extension, delegating to one shared instance with the default tag, and offers a factory for
 * custom tags.
 */
package com.melsanor.apputils.common.mvp

import android.os.Bundle
import timber.log.Timber

/**
 * Extension for logging presenter lifecycle events.
 */
class PresenterLifecycleLogging(private val logger: Logger) : BasePresenter.Extension<BasePresenter<*, *>> {

    /**
     * The logger instance is the key, so install rejects a second extension that shares one logger
     * on the same presenter.
     */
    override val key: BasePresenter.Extension.Key<*>
        get() = logger

    override fun BasePresenter<*, *>.onAttach() {
        logger.log("onAttach")
    }

    override fun BasePresenter<*, *>.onDetach() {
        logger.log("onDetach")
    }

    override fun BasePresenter<*, *>.onRestoreState(savedInstanceState: Bundle?) {
        logger.log("onRestoreState")
    }

    override fun BasePresenter<*, *>.onSaveInstanceState(outState: Bundle) {
        logger.log("onSaveInstanceState")
    }

    override fun BasePresenter<*, *>.onStart() {
        logger.log("onStart")
    }

    override fun BasePresenter<*, *>.onStop() {
        logger.log("onStop")
    }

    override fun BasePresenter<*, *>.onUninstalled() {
        // Uninstalling is not logged
    }

    /**
     * Logger that can be used by [BasePresenter.Extension]s.
     */
    interface Logger : BasePresenter.Extension.Key<PresenterLifecycleLogging> {
        fun log(message: String)
    }

    companion object : BasePresenter.Extension<BasePresenter<*, *>> by PresenterLifecycleLogging(TaggedLogger()) {

        @JvmName("createWithTag")
        fun PresenterLifecycleLogging(tag: String): PresenterLifecycleLogging {
            return PresenterLifecycleLogging(TaggedLogger(tag))
        }
    }

    private class TaggedLogger(private val tag: String = "PresenterLogging") : Logger {
        override fun log(message: String) {
            // Passing the message as the argument to "%s" keeps any % in it from being read as a
            // format specifier.
            Timber.tag(tag).v("%s", message)
        }
    }
}
