/*
 * Serializable wrapper around a Position that only this module can construct.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
data class CapacityFilter internal constructor(internal val position: Position)
