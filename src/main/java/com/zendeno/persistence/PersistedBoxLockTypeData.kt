/*
 * Lists the lock types a stored access code can record.
 */
package com.zendeno.persistence

enum class PersistedBoxLockTypeData {
    PinCode,
    QRCode
}
