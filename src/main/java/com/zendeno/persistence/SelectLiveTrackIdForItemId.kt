/*
 * Holds two nullable strings, liveTrackId and status; a null field prints as the word null.
 */
package com.zendeno.persistence

data class SelectLiveTrackIdForItemId(
  val liveTrackId: String?,
  val status: String?
) {
  override fun toString(): String = """
  |SelectLiveTrackIdForItemId [
  |  liveTrackId: $liveTrackId
  |  status: $status
  |]
  """.trimMargin()
}
