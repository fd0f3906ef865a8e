/*
 * Holds one nullable Long named MAX, which toString prints between bracket lines.
 */
package com.zendeno.persistence

data class SelectLatestDeliveredEventTime(
  val MAX: Long?
) {
  override fun toString(): String = """
  |SelectLatestDeliveredEventTime [
  |  MAX: $MAX
  |]
  """.trimMargin()
}
