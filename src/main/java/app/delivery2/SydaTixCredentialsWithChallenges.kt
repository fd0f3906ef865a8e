/*
 * Bundles one credentials row with a list of SydaTixChallenges, imported here under the alias
 * SydaTixPinCodeChallenge.
 */
package app.delivery2

import app.delivery2.SydaTixChallenges as SydaTixPinCodeChallenge

public data class SydaTixCredentialsWithChallenges(
  public val credentials: SydaTixCredentials,
  public val challenges: List<SydaTixPinCodeChallenge>,
)
