/*
 * Groups a pin code into space-separated blocks of three or four characters chosen by its length.
 * Codes of zero to four characters, or longer than sixteen, are returned unchanged.
 */
package pickupcode.pager

class PinCodeFormatter(private val pinCode: String) {
    fun format(): String {
        return with(pinCode) {
            when (length) {
                0, 1, 2, 3, 4 -> this
                // Splits the code in half, so "123456" becomes "123 456" and "12345" becomes "12
                // 345".
                5, 6, 8 -> "${substring(0, length / 2)} ${substring(length / 2, length)}"
                // Splits after three characters, so "1234567" becomes "123 4567".
                7 -> "${substring(0, length / 2)} ${substring(3, 7)}"
                9 -> "${substring(0..2)} ${substring(3..5)} ${substring(6..8)}"
                10 -> "${substring(0..2)} ${substring(3..5)} ${substring(6..9)}"
                11 -> "${substring(0..3)} ${substring(4..7)} ${substring(8..10)}"
                12 -> "${substring(0..3)} ${substring(4..7)} ${substring(8..11)}"
                13 -> "${substring(0..2)} ${substring(3..5)} ${substring(6..8)} ${substring(9..12)}"
                14 -> "${substring(0..2)} ${substring(3..5)} ${substring(6..9)} ${substring(10..13)}"
                // Fifteen characters split into groups of 3, 4, 4 and 4.
                15 -> "${substring(0..2)} ${substring(3..6)} ${substring(7..10)} ${substring(11..14)}"
                16 -> "${substring(0..3)} ${substring(4..7)} ${substring(8..11)} ${substring(12..15)}"
                else -> this
            }
        }
    }
}
