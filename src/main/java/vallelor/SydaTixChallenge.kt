/*
 * Holds one encoded challenge together with its matching encoded response.
 */
package vallelor

data class SydaTixChallenge(
    val encodedChallenge: String,
    val encodedChallengeResponse: String,
)
