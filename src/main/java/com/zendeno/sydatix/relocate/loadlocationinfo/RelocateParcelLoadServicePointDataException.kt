/*
 * Exception that carries a message about failed service point data loading during relocation.
 */
package com.zendeno.sydatix.relocate.loadlocationinfo

class RelocateParcelLoadServicePointDataException(message: String) : Exception(message)
