/*
 * Pairs an encoded challenge with its encoded challenge response.
 */
package com.zendeno.sydatix.common.data

data class SydaTixChallenge(
    val encodedChallenge: String,
    val encodedChallengeResponse: String,
)
