/*
 * Single-column result row with a status string that may be null.
 */
package app.delivery2

public data class SelectStatus(
  public val status: String?,
)
