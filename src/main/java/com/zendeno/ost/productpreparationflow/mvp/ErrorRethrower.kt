/*
 * Turns any stream error into a thrown AssertionError.
 */
package com.zendeno.ost.productpreparationflow.mvp

import io.reactivex.functions.Consumer

internal object ErrorRethrower : Consumer<Throwable> {
    override fun accept(t: Throwable) = throw AssertionError(t)
}
