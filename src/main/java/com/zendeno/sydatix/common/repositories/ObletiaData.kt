/*
 * Groups a locker compartment's number, names and uid with an encoded token and a list of string
 * pairs.
 */
package com.zendeno.sydatix.common.repositories

data class ObletiaData(
    val authList: List<Pair<String, String>>,
    val compartmentNumber: Long,
    val lockerLocationName: String,
    val lockerName: String,
    val lockerUid: String,
    val encodedToken: String
)
