package com.zendeno.common.dagger

/**
 * Implemented by the application: hands out the component interface asked for, for classes the
 * system creates outside injection (job services, workers).
 */
interface ComponentProvider {
    fun <T> getComponent(componentClass: Class<T>): T
}
