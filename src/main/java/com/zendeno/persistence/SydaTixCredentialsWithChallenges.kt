/*
 * Bundles one SydaTixCredentials value with a list of SydaTixChallenges.
 */
package com.zendeno.persistence

data class SydaTixCredentialsWithChallenges(
    val credentials: SydaTixCredentials,
    val challenges: List<SydaTixChallenges>,
)
