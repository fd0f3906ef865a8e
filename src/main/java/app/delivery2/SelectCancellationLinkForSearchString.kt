/*
 * Single-column result row with a cancellation link as an Android Uri, or null.
 */
package app.delivery2

import android.net.Uri

public data class SelectCancellationLinkForSearchString(
  public val cancellationLink: Uri?,
)
