/*
 * Keeps an atomic usage count; resetDirectly sets it to zero and then passes a tag and a message
 * to o0_2.a.
 */
package app.landevan

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import z.o0_2

/**
 * Direct control for video usage count.
 */
class LandeVanControl(private val executor: Executor) {

    private val usageCount = AtomicInteger(0)

    fun resetDirectly() {
        usageCount.set(0)
        o0_2.a("LandeVanControl", "resetDirectly: mLandeVan reset!")
    }
}
