/*
 * A serializable wrapper that holds a single email address string, used by the remote repository
 * layer.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteLockOwnerId(val emailAddress: String)
