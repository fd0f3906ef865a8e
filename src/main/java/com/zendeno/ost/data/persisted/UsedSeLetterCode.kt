/*
 * Wraps a single code string as one stored row, printed field by field.
 */
package com.zendeno.ost.data.persisted

data class UsedSeLetterCode (
    val code: String
) {
    override fun toString(): String {
        return """
      |UsedSeLetterCode [
      |  code: $code
      |]
      """.trimMargin()
    }
}
