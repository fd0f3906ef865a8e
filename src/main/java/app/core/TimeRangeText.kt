package app.core

/**
 * Spoken form of an opening-hours range such as "08:00–16:00": the two times are put into
 * [connectingWord], a format with two places ("%1$s to %2$s"), so a screen reader says
 * "08:00 to 16:00" instead of reading the dash. Text that is not a range comes back unchanged.
 */
fun String.formatDigits(connectingWord: String): String {
    val parts = split('-', '–')
    if (parts.size != 2) return this
    val (start, end) = parts.map { it.trim() }
    if (start.isEmpty() || end.isEmpty()) return this
    return String.format(connectingWord, start, end)
}
