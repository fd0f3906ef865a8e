/*
 * Converts ServicePointAccessDataAccessMethod to and from the Long stored in the accessMethod
 * column.
 */
@file:JvmName("ServicePointAccessDataAccessMethodKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val servicePointAccessDataAccessMethodAdapter: ColumnAdapter<ServicePointAccessDataAccessMethod,
    Long> = object : ColumnAdapter<ServicePointAccessDataAccessMethod, Long> {
  // The stored numbers do not follow declaration order: PinCodePlusBarCode is declared third but
  // stored as 2. Any other value, such as 0, throws IllegalArgumentException.
  override fun decode(databaseValue: Long): ServicePointAccessDataAccessMethod =
  when (databaseValue) {
    1L -> ServicePointAccessDataAccessMethod.PinCode
    2L -> ServicePointAccessDataAccessMethod.PinCodePlusBarCode
    3L -> ServicePointAccessDataAccessMethod.PinCodePlusQrCode
    else -> throw IllegalArgumentException(
        "Cannot find type for databaseValue " + databaseValue + ""
    )
    }

  // This when must cover every enum constant, so adding a constant without a code here will not
  // compile. It must stay the inverse of decode.
  override fun encode(`value`: ServicePointAccessDataAccessMethod): Long =
  when (value) {
    ServicePointAccessDataAccessMethod.PinCode -> 1L
    ServicePointAccessDataAccessMethod.PinCodePlusBarCode -> 2L
    ServicePointAccessDataAccessMethod.PinCodePlusQrCode -> 3L
    }
}
