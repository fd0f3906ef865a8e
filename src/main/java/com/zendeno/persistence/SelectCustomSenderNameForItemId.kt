/*
 * Holds one nullable custom sender name, and toString prints it indented beneath the class name.
 */
package com.zendeno.persistence

data class SelectCustomSenderNameForItemId(
    val customSenderName: String?
) {
    override fun toString(): String = """
  |SelectCustomSenderNameForItemId [
  |  customSenderName: $customSenderName
  |]
  """.trimMargin()
}
