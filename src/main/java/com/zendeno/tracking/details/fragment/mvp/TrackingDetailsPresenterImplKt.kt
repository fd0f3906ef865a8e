/*
 * Extension helpers that turn tracking details items and enums into analytics events, drop-off
 * data, SydaTix modes and tutorial types.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.formattedWeight
import com.zendeno.data.DropOffData
import app.delivery3.LabelType
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.tracking.common.analytics.toAnalyticsDirection
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tutorial.sydatix.SydaTixTutorialType

internal fun TrackingDetailsItem.logArchiveStatusChanged(archived: Boolean) {
  TrackingAnalytics.logTrackingArchive(
    archived,
    direction.toAnalyticsDirection(),
    serviceCode,
    analyticsData.nttStatus,
  )
}

internal fun TrackingDetailsItem.logRemoveClick() {
  TrackingAnalytics.logTrackingRemove(
    direction.toAnalyticsDirection(),
    serviceCode,
    analyticsData.nttStatus,
  )
}

/**
 * Each dimension is converted to centimetres and truncated to a whole number, and a missing one
 * stays null; LabelType.valueOf throws IllegalArgumentException when no LabelType has the same
 * name as returnCodeType.
 */
internal fun TrackingDetailsItem.toDropOffData(mode: DropOffData.Mode) = DropOffData(
  itemId = itemId.id,
  length = length?.getValueInCm()?.toInt(),
  width = width?.getValueInCm()?.toInt(),
  height = height?.getValueInCm()?.toInt(),
  weight = weight?.formattedWeight?.toInt(),

  mode = mode,
  returnCodeType = LabelType.valueOf(returnCodeType.name)
)

/**
 * The when has no else branch, so a new BoxReservationMode constant stops this from compiling
 * until it is mapped.
 */
internal fun BoxReservationMode.toSydaTixMode(): SydaTixMode {
  return when (this) {
    BoxReservationMode.Return -> SydaTixMode.DropOffReturn
    BoxReservationMode.Send -> SydaTixMode.DropOffSend
  }
}

/**
 * Only the three learn-more actions map to a tutorial type; every other action throws, so callers
 * must pass one of those three.
 */
internal fun TrackingAction.toSydaTixTutorialType() = when (this) {
  TrackingAction.NaerboksLearnMore -> SydaTixTutorialType.Naerboks
  TrackingAction.LahiboksiLearnMore -> SydaTixTutorialType.Lahiboksi
  TrackingAction.MyBoxLearnMore -> SydaTixTutorialType.MyBox
  else -> {
    throw IllegalArgumentException("Tracking action doesn't map to any sydatix type")
  }
}
