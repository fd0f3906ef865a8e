/*
 * Checks how PinCodeFormatter spaces codes of each length: groups of two to four digits, while a
 * 4- or 17-digit code is left whole.
 */
package pickupcode.pager

import org.junit.Assert.assertEquals
import org.junit.Test

class PinCodeFormatterTest {

    private fun format(code: String) = PinCodeFormatter(code).format()

    @Test
    fun groupsCodesByLength() {
        assertEquals("1234", format("1234"))
        assertEquals("12 345", format("12345"))
        assertEquals("123 4567", format("1234567"))
        assertEquals("1234 5678 901", format("12345678901"))
        assertEquals("123 456 789 0123", format("1234567890123"))
        // At 17 digits the code comes back with no spaces, as at 4.
        assertEquals("12345678901234567", format("12345678901234567"))
    }
}
