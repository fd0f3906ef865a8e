package com.zendeno.tracking.details.fragment.mvp

/**
 * Combines two flags with the || operator.
 */
class FlagMerger() {
    /**
     * Suspending only so it can be passed where a suspend combiner is expected.
     */
    suspend fun combine(leftFlag: Boolean, rightFlag: Boolean): Boolean = leftFlag || rightFlag
}
