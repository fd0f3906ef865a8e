/*
 * Pairs a file name with its bytes. equals and hashCode compare the byte contents, because a data
 * class would otherwise compare the ByteArray by reference.
 */
package melretor

data class Images(
    val filename: String,
    val content: ByteArray,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Images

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
