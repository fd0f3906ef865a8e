/*
 * Holds a remote locker configuration, decoded by kotlinx.serialization: model names, one asset
 * id, and the compartment rectangles.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

/**
 * Property names act as the serialized keys, so renaming one changes the expected input format.
 */
@Serializable
data class RemoteCompartmentConfiguration(
    val sydaTixModelNames: List<String>,
    val lockerAssetId: Int,
    val compartments: List<RemoteCompartment>
) {
    /**
     * Each compartment is four Int edges plus a free-form hinge side string; nothing here checks
     * their values.
     */
    @Serializable
    data class RemoteCompartment(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
        val hingeSide: String
    )
}
