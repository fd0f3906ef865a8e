package com.melsanor.apputils.common.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import androidx.annotation.MainThread
import com.melsanor.apputils.common.BonAppUtilsErrorReporting
import com.melsanor.apputils.common.concurrent.ensureMainThread
import timber.log.Timber

/**
 * [ServiceConnector] is a utility that lets you establish a connection with a service - binds if
 * it's not currently bound and unbinds when no longer needed.
 *
 * It attempts to get a connection to the service until [stop] is called.
 *
 * All of the methods of [ServiceConnector] are expected to be called from the main/UI thread.
 */
@Deprecated(
    message = "Bound services are mostly only useful for IPC and have generally undesirable behavior for most apps",
)
class ServiceConnector<T : Binder>(
    private val context: Context,
    private val listener: IServiceConnectorListener<T>?,
    private val intent: Intent,
) : ServiceConnection {

    constructor(
        context: Context,
        listener: IServiceConnectorListener<T>?,
        cls: Class<out Service>,
    ) : this(
        context = context,
        listener = listener,
        intent = Intent(context, cls),
    )

    interface IServiceConnectorListener<T : Binder> {

        /**
         * Called as soon as the connection with the service is established.
         */
        @MainThread
        fun onServiceConnected(connector: ServiceConnector<T>, binder: T)

        /**
         * Called when the connection with the service is lost for some reason (e.g. the service
         * crashed or was killed).
         */
        @MainThread
        fun onServiceDisconnected(connector: ServiceConnector<T>)
    }

    private var binder: Binder? = null
    /**
     * Starts true so a disconnect before start never triggers a rebind.
     */
    private var stopped = true
    /**
     * Reset to 5 on every successful connect and on stop, so each run of disconnects gets at most
     * five rebind attempts.
     */
    private var retriesLeft = 5
    /**
     * True while a bind request accepted by [Context.bindService] has not been unbound yet.
     */
    private var bound = false

    private fun bind() {
        // A no-op while connected, so calling start twice does not bind twice.
        if (isConnected()) return

        // Returns true once the bind request is accepted; the connection itself arrives later
        // through onServiceConnected.
        if (context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            bound = true
            return
        }

        Timber.w("Could not start service %s", intent.component)
        BonAppUtilsErrorReporting.logErrorState("Could not start service %s", intent.component.toString())
    }

    private fun unbind() {
        // Only unbinds when a bind request was accepted, so stop after a failed bind skips
        // unbindService.
        if (!bound) return

        context.unbindService(this)
        bound = false
        setBinder(null)
    }

    /**
     * Sets the contained binder.
     */
    private fun setBinder(value: Binder?) {
        ensureMainThread()
        binder = value
    }

    @MainThread
    fun getBinder(): T? {
        ensureMainThread()

        @Suppress("UNCHECKED_CAST")
        return binder as T?
    }

    /**
     * Returns whether a connection with the service is currently established or not. You may use
     * this to check if it's OK to call methods on [getBinder].
     */
    @MainThread
    fun isConnected(): Boolean = getBinder() != null

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        Timber.d("Service %s connected", name)

        // The cast means only in-process services returning a Binder subclass work; a remote proxy
        // IBinder would throw ClassCastException here.
        setBinder(service as Binder)
        retriesLeft = 5
        // Read back through getBinder so the listener receives the binder already cast to T.
        listener?.onServiceConnected(this, getBinder()!!)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        Timber.d("Service %s disconnected", name)

        // Cleared before notifying, so the listener sees isConnected return false.
        setBinder(null)
        listener?.onServiceDisconnected(this)

        // Don't retry connecting if you shouldn't anymore
        if (stopped) return

        // Try reconnect to the service if we have retries left.
        if (retriesLeft > 0) {
            // Each disconnect spends one retry; after five disconnects without a reconnect in
            // between, rebinding stops.
            retriesLeft--
            bind()
        } else {
            Timber.w("Gave up trying to connect to service %s", intent.component)
            BonAppUtilsErrorReporting.logErrorState(
                "Gave up trying to connect to service %s",
                intent.component.toString(),
            )
        }
    }

    /**
     * Starts connecting to the service. After a disconnect, the connection is retried until
     * [stop] is called or the retries run out.
     */
    @MainThread
    fun start() {
        ensureMainThread()

        stopped = false
        bind()
    }

    /**
     * Stops retrying and unbinds from the service if bound.
     */
    @MainThread
    fun stop() {
        ensureMainThread()

        stopped = true
        retriesLeft = 5
        unbind()
    }
}
