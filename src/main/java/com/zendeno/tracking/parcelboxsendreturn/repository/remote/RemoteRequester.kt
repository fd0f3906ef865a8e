/*
 * A serializable wrapper that holds a list of system provider strings, used by the remote
 * repository layer.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteRequester(val systemProviders: List<String>)
