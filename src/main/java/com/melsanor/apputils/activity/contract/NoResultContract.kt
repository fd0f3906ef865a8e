/*
 * Mapper whose call always throws, so a contract mapped with it can never return a result.
 */
package com.melsanor.apputils.activity.contract

internal object NoResultContract : (Any?) -> Nothing {
    override fun invoke(result: Any?): Nothing {
        throw UnsupportedOperationException("This contract produces no results")
    }
}
