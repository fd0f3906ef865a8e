/*
 * Wraps a Position as a serializable booking preference that only this module can construct.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
data class BookingPreference internal constructor(internal val position: Position)
