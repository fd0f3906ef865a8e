/*
 * The collector counts once how many shipments go to each destination kind and writes those counts
 * to UserProperties. start launches the work in a new scope kept in job, and stop cancels that
 * scope. The collected flag is set only after the counts are written, so a start after a cancelled
 * run launches the work again.
 */
package app.delivery4

import app.analytics3.UserProperties
import app.statistics.CacheSyncer
import f90.a2_2
import f90.c1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StatsCollector(private val repository: DeliveryLocationResolver) : CacheSyncer {
    private var job: CoroutineScope? = null
    private var collected = false

    override fun stop() {
        job?.cancel()
        job = null
    }

    override fun start() {
        if (!collected) {
            job = CoroutineScope(c1_2.a() + a2_2.b()).apply {
                launch {
                    z8.d_2.b()
                    val servicePointTypes = repository.resolveLocations()

                    // Each entry lands in at most one bucket. For example, [Home, Sydatix, Home]
                    // gives 1 Sydatix, 0 ServicePoint and 2 Home.
                    val swipboxes = servicePointTypes.count { it == ServicePointType.Sydatix }
                    val servicePoints = servicePointTypes.count { it == ServicePointType.ServicePoint }
                    val homeAddresses = servicePointTypes.count { it == ServicePointType.Home }

                    // Track the statistics
                    UserProperties.setShipmentsToSydatix(swipboxes)
                    UserProperties.setShipmentsToServicePoint(servicePoints)
                    UserProperties.setShipmentsToHome(homeAddresses)

                    // Setting the flag last means that an exception or cancellation before this
                    // line leaves later start calls free to retry.
                    collected = true
                }
            }
        }
    }
}
