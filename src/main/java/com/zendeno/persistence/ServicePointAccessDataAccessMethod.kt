/*
 * The access methods a service point row can record; each includes a pin code.
 */
package com.zendeno.persistence

enum class ServicePointAccessDataAccessMethod {
  PinCode,

  PinCodePlusQrCode,

  PinCodePlusBarCode,
  ;
}
