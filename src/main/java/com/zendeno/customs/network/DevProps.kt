/*
 * Serializable development flags; disableUserSimulation defaults to true when absent from input.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class DevProps(val disableUserSimulation: Boolean = true) {
    companion object
}
