/*
 * Adapts a Kotlin lambda to a lifecycle Observer by passing each value to the function.
 */
package tracking.search.camera

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An observer that takes a lambda as its onChanged method.
 */
internal class LambdaObserver<T : Any>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two observers wrapping the same function instance are equal, and hashCode uses that same
     * function, so equal observers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
