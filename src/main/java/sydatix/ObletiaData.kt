/*
 * Groups locker names and uid, compartment number, an untyped authList and an encoded token.
 */
package sydatix

data class ObletiaData(
    val authList: List<Any>,
    val compartmentNumber: Long,
    val lockerLocationName: String,
    val lockerName: String,
    val lockerUid: String,
    val encodedToken: String,
)
