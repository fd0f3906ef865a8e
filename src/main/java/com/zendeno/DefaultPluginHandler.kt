package com.zendeno

import app.errorreporting.ErrorUtils
import app.logging.ErrorLogger
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import java.io.IOException
import java.net.SocketException

/**
 * The app-wide RxJava error handler (RxJavaPlugins.setErrorHandler). RxJava sends here the errors
 * it cannot deliver, typically an error of a stream whose subscriber was already disposed; without
 * a handler RxJava crashes the app with them. Network failures and interrupted work after a
 * dispose are expected and only logged; anything else is reported.
 */
object DefaultPluginHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        val error = if (throwable is UndeliverableException && throwable.cause != null) throwable.cause!! else throwable
        when (error) {
            is IOException, is SocketException, is InterruptedException ->
                ErrorLogger.d(error, "Undeliverable RxJava error ignored")
            else -> ErrorUtils.reportError(error, "Undeliverable RxJava error")
        }
    }
}
