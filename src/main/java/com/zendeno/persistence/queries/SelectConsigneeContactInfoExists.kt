/*
 * Holds two flags telling whether a consignee phone number and email exist.
 */
package com.zendeno.persistence.queries

data class SelectConsigneeContactInfoExists(
    val consigneePhoneNumberExists: Boolean,
    val consigneeEmailExists: Boolean
) {
    /**
     * Prints each flag on its own labelled, indented line.
     */
    override fun toString(): String = """
  |SelectConsigneeContactInfoExists [
  |  consigneePhoneNumberExists: $consigneePhoneNumberExists
  |  consigneeEmailExists: $consigneeEmailExists
  |]
  """.trimMargin()
}
