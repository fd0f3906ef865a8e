/*
 * Three states: use remote config, missing, or an existing environment holding a value of type T.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

internal sealed interface EnvironmentStatus {
    object UseRemoteConfig : EnvironmentStatus
    object Missing : EnvironmentStatus
    data class Exists<T>(val environment: T) : EnvironmentStatus
}
