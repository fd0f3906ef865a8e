/*
 * Marks a RemoteLink as either a free or a paid selection; it is Parcelable, so it can be passed
 * in a Bundle.
 */
package com.zendeno.flex.network.nodes

import android.os.Parcelable
import com.zendeno.net.hal.RemoteLink
import kotlinx.parcelize.Parcelize

sealed class SelectionLink : Parcelable {

  @Parcelize
  data class Free(val link: RemoteLink) : SelectionLink(), Parcelable

  @Parcelize
  data class Payment(val link: RemoteLink) : SelectionLink(), Parcelable
}
