/*
 * Matches flex status strings to enum entries; fromValue returns null when none matches exactly.
 */
package app.delivery.instruction

private enum class FlexStatus(val value: String) {
  Pending("PENDING"),
  NotApplicable("NOT_APPLICABLE"),
  Initializing("INITIALIZING");

  public companion object {
    public fun fromValue(value: String): FlexStatus? = FlexStatus.values().find { it.value == value }
  }
}
