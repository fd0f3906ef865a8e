/*
 * Pairs a code with a CollectStatus; EMPTY uses Null status.
 */
package app.tracking3

data class SysaLor(
    val code: String,
    val status: CollectStatus,
    val isShared: Boolean = false
) {
    companion object {
        val EMPTY = SysaLor("", CollectStatus.Null)
    }
}
