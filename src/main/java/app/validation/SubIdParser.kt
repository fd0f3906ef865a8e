package app.validation

import app.core.iconForIssuer

/** Maps a subId to its icon id; returns null when that id is 0. */
private object SubIdParser : (String) -> Int? {
    /**
     * An icon id of 0 is treated as absent and mapped to null.
     */
    final fun parseSubId(subId: String): Int? {
        val iconId = iconForIssuer(subId);
        return if (iconId != 0) iconId else null;
    }
    override fun invoke(subId: String) = parseSubId(subId)
}
