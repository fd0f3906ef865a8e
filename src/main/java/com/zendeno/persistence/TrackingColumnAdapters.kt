/*
 * Converts Kotlin values to column values and back: a tracking direction is stored as a Long of 0
 * or 1, and a Uri is stored as its string form and parsed again on read.
 */
package com.zendeno.persistence

import android.net.Uri
import com.zendeno.TrackingDirection
import com.squareup.sqldelight.ColumnAdapter

public val trackingDirectionAdapter: ColumnAdapter<TrackingDirection, Long> = object :
    ColumnAdapter<TrackingDirection, Long> { 
  // Only 1 is stored as outgoing; every other value reads as incoming.
  public override fun decode(databaseValue: Long): TrackingDirection = when(databaseValue) {
    1L -> TrackingDirection.Outgoing
    else -> TrackingDirection.Incoming
  }

  // The when covers every enum value, so adding a direction fails to compile here until it gets a
  // code. A stored 2 decodes as Incoming and encodes back as 0, not 2.
  public override fun encode(`value`: TrackingDirection): Long = when(value) {
    TrackingDirection.Incoming -> 0L
    TrackingDirection.Outgoing -> 1L
  }
}

public val uriColumnAdapter: ColumnAdapter<Uri, String> = object : ColumnAdapter<Uri, String> { 
  public override fun decode(databaseValue: String): Uri {
    return Uri.parse(databaseValue)
  }

  public override fun encode(`value`: Uri): String {
    return value.toString()
  }
}
