/*
 * Formats a pin code for display by splitting it into space-separated groups based on its length.
 * Codes of four or fewer characters are returned as they are, and so are lengths 17 and above.
 */
package com.zendeno.tracking.pickupcode

class PinCodeSlicer(private val pinCode: String) {

    @Suppress("MagicNumber")
    fun slice(): String {
        val length = pinCode.length
        return when (length) {
            0, 1, 2, 3, 4 -> pinCode
            // Splits the code in half, with the longer half second. For example, "12345" gives 5/2
            // = 2, which yields "12 345".
            5, 6, 8 -> pinCode.slice(0 until length / 2) + " " + pinCode.slice(length / 2 until length)
            // Here 7/2 = 3, so "1234567" becomes "123 4567".
            7 -> pinCode.slice(0 until length / 2) + " " + pinCode.slice(length / 2..6)
            // Splits nine characters into three equal groups: "123456789" becomes "123 456 789".
            9 -> pinCode.slice(0..2) + " " + pinCode.slice(3..5) + " " + pinCode.slice(6..8)
            10 -> pinCode.slice(0..2) + " " + pinCode.slice(3..5) + " " + pinCode.slice(6..9)
            12 -> pinCode.slice(0..3) + " " + pinCode.slice(4..7) + " " + pinCode.slice(8..11)
            11 -> pinCode.slice(0..3) + " " + pinCode.slice(4..7) + " " + pinCode.slice(8..10)
            13 -> pinCode.slice(0..2) + " " + pinCode.slice(3..5) + " " + pinCode.slice(6..8) + " " + pinCode.slice(9..12)
            14 -> pinCode.slice(0..2) + " " + pinCode.slice(3..5) + " " + pinCode.slice(6..9) + " " + pinCode.slice(10..13)
            // Splits fifteen characters into groups of 3, 4, 4 and 4: "123 4567 8901 2345".
            15 -> pinCode.slice(0..2) + " " + pinCode.slice(3..6) + " " + pinCode.slice(7..10) + " " + pinCode.slice(11..14)
            16 -> pinCode.slice(0..3) + " " + pinCode.slice(4..7) + " " + pinCode.slice(8..11) + " " + pinCode.slice(12..15)
            else -> {
                pinCode
            }
        }
    }
}
