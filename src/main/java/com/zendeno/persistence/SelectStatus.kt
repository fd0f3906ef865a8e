/*
 * Wraps one nullable status string with value equality and bracketed toString.
 */
package com.zendeno.persistence

public data class SelectStatus(
    public val status: kotlin.String?
) {
    public override fun toString(): kotlin.String = """
  |SelectStatus [
  |  status: $status
  |]
  """.trimMargin()
}
