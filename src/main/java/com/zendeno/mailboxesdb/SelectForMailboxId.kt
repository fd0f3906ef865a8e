package com.zendeno.mailboxesdb

/**
 * The location of one mailbox, as read by [MailboxQueries.selectForMailboxId].
 */
public data class SelectForMailboxId(
  public val latitude: Double,
  public val longitude: Double,
) {
  override fun toString(): String = """
  |SelectForMailboxId [
  |  latitude: $latitude
  |  longitude: $longitude
  |]
  """.trimMargin()
}
