/*
 * Converts the response's lock method into the matching EncryptedAccessKey lock method.
 */
package com.zendeno.obletia.network

import com.zendeno.obletia.network.RemoteAccessKeyResponse.AccessKeyItem.AccessKey.LockMethod

/**
 * The when has no else branch, so a new LockMethod constant stops compiling until it is mapped
 * here.
 */
internal fun LockMethod.mapLockMethod(): EncryptedAccessKey.LockMethod = when (this) {
    LockMethod.PinCode -> EncryptedAccessKey.LockMethod.PinCode
    LockMethod.QrCode -> EncryptedAccessKey.LockMethod.QrCode
    LockMethod.Internet -> EncryptedAccessKey.LockMethod.Internet
    LockMethod.Bluetooth -> EncryptedAccessKey.LockMethod.Bluetooth
}
