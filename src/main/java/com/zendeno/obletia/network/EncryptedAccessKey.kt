/*
 * One access key: accessId and accessKeyJwe are public, while the lock details stay private and
 * appear only in the generated equals, hashCode and toString.
 */
package com.zendeno.obletia.network

internal data class EncryptedAccessKey(
    val accessId: String,
    val accessKeyJwe: String,
    private val lockMethod: LockMethod,
    private val lockType: String?,
    private val displayName: String?,
    private val lockProvider: String,
    private val lockLocation: String?,
    private val unlockInstruction: String?,
    private val lockInstruction: String?,
    private val itemIds: List<*>
) {
    enum class LockMethod {
        PinCode,
        QrCode,
        Bluetooth,
        Internet
    }
};
