/*
 * Maps written table names to the live queries that must learn of the write by checking each query
 * group's readTables. queriesReading filters the groups from queryGroups and flattens their
 * liveQueries. A group that reads several of the named tables is therefore included once.
 */
package com.zendeno.persistence.persistence

import com.squareup.sqldelight.Query

/**
 * The live queries of every query group whose selects read one of [tables]; a write to those
 * tables notifies them, so lists and details built from joins refresh whichever table changes.
 */
internal fun TrackingDatabaseImpl.queriesReading(vararg tables: String): List<Query<*>> =
    queryGroups()
        .filter { group -> tables.any { it in group.readTables } }
        .flatMap { it.liveQueries }

/**
 * These are the query groups that queriesReading inspects. A group left out of this list is never
 * returned by it, even when its readTables names the written table, so a new group has to be added
 * here.
 */
private fun TrackingDatabaseImpl.queryGroups(): List<TrackingQueriesBase> = listOf(
    additionalServiceQueries,
    bffQueries,
    bffDeletedShipmentQueries,
    bffNewShipmentQueries,
    bffUpdatedItemQueries,
    bffUpdatedShipmentQueries,
    boxAccessCodeDataQueries,
    cleveronStatusQueries,
    sysaLorQueries,
    consumedSydaTixTokenQueries,
    customsDataQueries,
    deliveryInfoQueries,
    depotQueries,
    experienceFeedbackQueries,
    flexDataQueries,
    flexIamTokenQueries,
    flexModeOfDeliveryNameTranslationQueries,
    flexPTokenQueries,
    globalPushNotificationsQueries,
    itemEventQueries,
    itemPickupAtQueries,
    itemRelocateQueries,
    liveTrackingAnalyticsQueries,
    locationQueries,
    onboardingWatcherQueries,
    jalleVanAccessCodeDataQueries,
    pickupCodeQueries,
    profileDelegateQueries,
    profileGarsaViaDataQueries,
    profileStatisticsQueries,
    qRCodeDataQueries,
    sybeTraQueries,
    returnCodeQueries,
    jalraVexDataQueries,
    sendDataQueries,
    servicePointAccessDataQueries,
    obletiaAccessDeviationQueries,
    obletiaAccessEventQueries,
    shipmentQueries,
    shipmentDataQueries,
    shipmentItemQueries,
    shipmentItemDataQueries,
    shipmentOwnershipGetparcelsQueries,
    stepUpBasicInfoQueries,
    supportMessagingInAppConversationQueries,
    sydaTixChallengesQueries,
    sydaTixCredentialsQueries,
    sydaTixKeyStatusQueries,
    sydaTixReservationsQueries,
    trackingQueries,
    trackingAnalyticsQueries,
    trackingDetailsQueries,
    trackingListQueries,
    trackingNotificationSettingsQueries
)
