package com.zendeno.inappmessaging

import android.os.Parcelable
import com.zendeno.data.InAppMessageId
import kotlinx.parcelize.Parcelize
import ui.Theme

/**
 * The data related to the in-app message.
 *
 * @property id
 *           the unique message id.
 *
 * @property title
 *           the title to use.
 *
 * @property description
 *           the description or `null` if none.
 *
 * @property messageType
 *           the message type.
 *
 * @property displayType
 *           the display type.
 *
 * @property isDismissable
 *           whether the in-app message is dismissable.
 *
 * @property linkTitle
 *           the link title or `null` if none.
 *
 * @property url
 *           the url or `null` if none.
 *
 * @property rawData
 *           optional raw data or `null` if none.
 *
 * @property appTheme
 *           the app theme.
 */
@Parcelize
data class InAppMessagingData internal constructor(
  val id: InAppMessageId,
  val title: String,
  val description: String?,
  val messageType: MessageType,
  val displayType: DisplayType,
  val isDismissable: Boolean,
  val linkTitle: String?,
  val url: String?,
  val rawData: String? = null,
  val appTheme: Theme,
) : Parcelable {

  /**
   * Parcelize writes enum values by name, so renaming a constant breaks unparcelling of any data
   * parcelled under the old name; reordering or appending constants is harmless.
   */
  enum class MessageType { Info, Warning, CriticalWarning, Announcement }

  /**
   * The display type is carried alongside the message type, so any pairing of the two is possible
   * and neither constrains the other.
   */
  enum class DisplayType { Splash, Medium, Small }
}
