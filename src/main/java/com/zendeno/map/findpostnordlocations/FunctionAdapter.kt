package com.zendeno.map.findpostnordlocations

import java.util.function.Function

// Used to cross from Kotlin to Java lambdas in a generic way
private class FunctionAdapter<R, T>(private val function: (R) -> T) : Function<R, T> {
    /**
     * Adapts a Kotlin function type to java.util.function.Function for APIs that expect the Java
     * interface.
     */
    override fun apply(t: R): T = function(t)
}
