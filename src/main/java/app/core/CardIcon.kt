/*
 * Maps a card issuer string to the icon resource of its CardType, comparing case-insensitively.
 * Names that match no branch are reported through ErrorReporting and yield 0 instead of an icon.
 */
package app.core

import com.zendeno.common.errorreporting.ErrorReporting

fun iconForIssuer(cardIssuer: String): Int {
    return when {
        cardIssuer.equals("Visa", ignoreCase = true) ->
            CardType.Visa.iconRes
        cardIssuer.equals("MasterCard", ignoreCase = true) ->
            CardType.MasterCard.iconRes
        cardIssuer.equals("Dankort", ignoreCase = true) ->
            CardType.Dankort.iconRes
        cardIssuer.equals("JCB", ignoreCase = true) ->
            CardType.JCB.iconRes
        cardIssuer.equals("Maestro", ignoreCase = true) ->
            CardType.Maestro.iconRes
        // Swish and Google Pay are matched by their CardType ID constants, not by their enum
        // names.
        cardIssuer.equals(CardType.ID_SWISH, ignoreCase = true) ->
            CardType.Swish.iconRes
        cardIssuer.equals(CardType.ID_GOOGLE_PAY, ignoreCase = true) ->
            CardType.GooglePay.iconRes
        else -> {
            ErrorReporting.logThrowable(
                IllegalArgumentException(),
                String.format("No known icon for cardIssuer %s", cardIssuer))
            0
        }
    }
}
