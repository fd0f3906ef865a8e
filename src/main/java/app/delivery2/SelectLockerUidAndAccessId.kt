/*
 * Holds a locker UID together with an access ID that may be null.
 */
package app.delivery2

data class SelectLockerUidAndAccessId (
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
