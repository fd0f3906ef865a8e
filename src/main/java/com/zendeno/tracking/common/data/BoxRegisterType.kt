/*
 * Enumerates three register types, including the combined NumberOrEmail option.
 */
package com.zendeno.tracking.common.data

enum class BoxRegisterType {
    PhoneNumber,
    Email,
    NumberOrEmail
}
