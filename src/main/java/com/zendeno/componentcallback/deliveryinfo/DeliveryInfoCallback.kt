/*
 * Until one run completes, each foreground counts delivered items per delivery location on a
 * background scope and reports the three counts as analytics user properties. Backgrounding
 * cancels that scope, so an interrupted run leaves synced false and is retried on the next
 * foreground.
 */
package com.zendeno.componentcallback.deliveryinfo

import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.zendeno.common.analytics.userproperty.UserPropertyAnalytics
import com.zendeno.componentcallback.common.ZendeNoComponentCallback
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Singleton
class DeliveryInfoCallback @Inject constructor(
    private val repository: DeliveryInfoRepository,
) : ZendeNoComponentCallback {

    private var scope: CoroutineScope? = null
    /**
     * Set only after all three properties are updated. Once it is true, every later foreground
     * call returns at once for the rest of this singleton's life.
     */
    private var synced = false

    override fun onAppBackgrounded() {
        // The ?. makes backgrounding a no-op when no scope was created, such as after synced
        // caused the foreground call to skip creating one.
        scope?.cancel()
        scope = null
    }

    override fun onAppForegrounded() {
        if (synced) return

        val scope = CoroutineScope(Dispatchers.Default + Job())
        this.scope = scope

        scope.launch {
            ensureNotMainThread()
            val locations = repository.getDeliveryLocations()
            UserPropertyAnalytics.updateShipmentsToSydatix(
                locations.count { it == DeliveryLocation.Sydatix },
            )
            UserPropertyAnalytics.updateShipmentsToServicePoint(
                locations.count { it == DeliveryLocation.ServicePoint },
            )
            UserPropertyAnalytics.updateShipmentsToHome(
                locations.count { it == DeliveryLocation.Home },
            )
            synced = true
        }
    }
}
