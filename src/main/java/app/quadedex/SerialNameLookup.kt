/*
 * Reads an enum constant's @SerialName value through reflection on its public field.
 */
package app.quadedex

import kotlinx.serialization.SerialName

object SerialNameLookup {

    fun serialNameOf(e: Enum<*>): String {
        return readSerialName(e)
    }

    private fun readSerialName(e: Enum<*>): String {
        val field = e::class.java.getField(e.name)
        val annotation = field.getAnnotation(SerialName::class.java)
        // Throws if the constant has no @SerialName.
        return annotation!!.value
    }
}
