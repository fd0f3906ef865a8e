@file:JvmName("Strings")

package com.melsanor.apputils.common.util

import java.text.Normalizer
import java.util.Locale
import kotlin.jvm.JvmName

/**
 * Returns the CharSequence if non-null, or returns the empty string.
 */
fun CharSequence?.emptyIfNull(): CharSequence {
    return this ?: ""
}

/**
 * Returns the String if non-null, or returns the empty string.
 */
fun String?.emptyIfNull(): String {
    return this ?: ""
}

/**
 * Returns a new String, decomposed to NFD, in which all non-ASCII chars are replaced with the provided replacement.
 */
fun String.asciify(replacement: String): String {
    // NFD splits accented letters into a base letter plus combining marks, so only the marks are
    // replaced: "é" becomes "e" followed by the replacement.
    return normalize(Normalizer.Form.NFD).replace("[^\\x00-\\x7F]".toRegex(), replacement)
}

/**
 * Uppercases the first character of each whitespace-separated word and lowercases the rest.
 */
fun CharSequence.capitalizeWords(locale: Locale = Locale.getDefault()): String {
    if (isEmpty()) return ""
    return mapIndexed { index, char ->
        val otherwiseLowercase = index != 0 && !this[index - 1].isWhitespace()
        // Locale-aware case mapping can produce more than one char, which is why each char maps to
        // a String before joining.
        if (otherwiseLowercase) char.lowercase(locale) else char.uppercase(locale)
    }.joinToString("")
}

fun CharSequence.ellipsize(maxLength: Int): CharSequence {
    return if (length > maxLength) {
        // The ellipsis takes one of the maxLength slots, so "abcdef" with maxLength 4 gives
        // "abc…"; maxLength must be at least 1.
        this.subSequence(0, maxLength - 1).toString() + "…"
    } else {
        this
    }
}

fun CharSequence?.hasContent(): Boolean {
    return !this.isNullOrBlank()
}

@JvmName("compareStringsNumerically")
fun String.compareNumericallyTo(rhs: String): Int {
    // Non-numeric strings sort after numbers, numbers compare by value ("9" before "10"), and two
    // non-numbers compare lexicographically.
    if (this == rhs) return 0
    val leftAsInt: Long? = toLongOrNull()
    val rightAsInt: Long? = rhs.toLongOrNull()
    return when {
        leftAsInt == null && rightAsInt == null -> compareTo(rhs)
        leftAsInt == null -> +1
        rightAsInt == null -> -1
        else -> leftAsInt.compareTo(rightAsInt)
    }
}

/**
 * Returns whether the CharSequence is normalized.
 */
fun CharSequence.isNormalized(form: Normalizer.Form): Boolean {
    return Normalizer.isNormalized(this, form)
}

/**
 * Ensures the receiver is the shorter string so the two rows are sized by the smaller length.
 */
fun String.levenshteinDistance(target: String): Int {
    if (length > target.length) {
        return target.levenshteinDistance(this)
    }
    if (length == 0) {
        return target.length
    }
    if (target.length == 0) {
        return length
    }
    var previous = IntArray(length + 1)
    var current = IntArray(length + 1)
    for (index in 0..length) {
        previous[index] = index
    }
    for (i in target.indices) {
        val char_j = target[i]
        current[0] = i + 1
        for (j in 1..length) {
            val insert = current[j - 1] + 1
            val delete = previous[j] + 1
            // Costs zero when the characters match, e.g. "kitten" to "sitting" gives 3.
            val substitution = previous[j - 1] + if (this[j - 1] == char_j) 0 else 1
            current[j] = Math.min(Math.min(insert, delete), substitution)
        }
        // Swaps rows so the finished row becomes previous, which is why the result is read from
        // previous.
        val temp = current
        current = previous
        previous = temp
    }
    return previous[length]
}

/**
 * Returns true if the digits in [value] pass the Luhn checksum, doubling every other digit
 * starting with the second-to-last one. Characters other than '0'..'9' are ignored.
 */
fun luhnCheckDigits(value: String): Boolean {
    // Scanning from the left, the first digit is doubled only when the digit count is even, so the
    // doubling positions depend on the digit count parity.
    var isLastDigitCheckDigit = value.count { it in '0'..'9' } % 2 == 0
    var calculatedCheckDigit = 0
    for (char in value) {
        if (char !in '0'..'9') continue
        val charDigit: Int = char - '0'
        val value = charDigit.let { if (isLastDigitCheckDigit) 2 * charDigit else charDigit }
        // Doubled digits above 9 contribute their digit sum: 2*7=14 adds 1+4=5, the same as 14-9.
        calculatedCheckDigit += if (value > 9) value - 9 else value
        isLastDigitCheckDigit = isLastDigitCheckDigit.not()
    }
    // Input with no digits sums to 0 and therefore passes.
    if (calculatedCheckDigit.rem(10) != 0) {
        return false
    } else {
        return true
    }
}

/**
 * Returns a normalized CharSequence in the specified form.
 * See [java.text.Normalizer]
 */
fun CharSequence.normalize(form: Normalizer.Form): String {
    return Normalizer.normalize(this, form)
}

/**
 * Returns the string if not empty, or null.
 *
 * @return the string or null.
 */
@Deprecated("Use ifEmpty from the stdlib", ReplaceWith("this?.ifEmpty { null }"))
fun <T: CharSequence> T?.nullIfEmpty(): T? {
    return if ((this == null) || isEmpty()) {
        null
    } else {
        this
    }
}
@Deprecated("Use ifEmpty from the stdlib", ReplaceWith("ifEmpty { null }"))
@JvmName("nullIfEmpty2")
fun <T: CharSequence> T.nullIfEmpty(): T? {
    return if (isEmpty()) {
        null
    } else {
        this
    }
}
