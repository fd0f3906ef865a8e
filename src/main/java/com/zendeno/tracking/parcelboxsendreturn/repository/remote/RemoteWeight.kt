/*
 * Wraps one integer weight, serialized as an object with a weight field.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
data class RemoteWeight(val weight: Int)
