/*
 * Holds one nullable Android Uri, and toString renders it on an indented line under the class
 * name.
 */
package com.zendeno.persistence

import android.net.Uri

data class SelectCancellationLinkForSearchString(
    val cancellationLink: Uri?
) {
    override fun toString(): String = """
  |SelectCancellationLinkForSearchString [
  |  cancellationLink: $cancellationLink
  |]
  """.trimMargin()
}
