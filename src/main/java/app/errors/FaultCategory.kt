/*
 * Sealed set of exactly two fault kinds, so exhaustive when-expressions need no else branch.
 */
package app.errors

sealed class FaultCategory {
    object RetryableFault: FaultCategory()
    object FatalFault: FaultCategory()
}
