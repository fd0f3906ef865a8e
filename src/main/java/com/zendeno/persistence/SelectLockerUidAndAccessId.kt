/*
 * Holds a required lockerUid and a nullable obletiaAccessId, which toString prints one per line.
 */
package com.zendeno.persistence

data class SelectLockerUidAndAccessId(
  val lockerUid: String,
  val obletiaAccessId: String?
) {
  override fun toString(): String = """
  |SelectLockerUidAndAccessId [
  |  lockerUid: $lockerUid
  |  obletiaAccessId: $obletiaAccessId
  |]
  """.trimMargin()
}
