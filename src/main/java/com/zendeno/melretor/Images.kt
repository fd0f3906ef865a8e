/*
 * Holds one archive entry as its name and raw bytes. equals and hashCode compare the byte array by
 * content, because arrays otherwise compare by reference.
 */
package com.zendeno.melretor

data class Images(val filename: String, val content:ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Images) return false

        if (filename != other.filename) return false
        if (!content.contentEquals(other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = filename.hashCode()
        result = 31 * result + content.contentHashCode()
        return result
    }
}
