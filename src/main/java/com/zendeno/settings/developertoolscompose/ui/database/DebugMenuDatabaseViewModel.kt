/*
 * Backs debug-menu actions that seed or wipe local data. createServicePoint builds one fixed
 * service point; the two add handlers insert it into the service point database inside a
 * transaction, and the delete handlers empty the service point and mailbox tables. onAddStubItems
 * runs on the application scope. It persists 200 outgoing stub shipments, marks each archived, and
 * starts a single sync after the last one.
 */
package com.zendeno.settings.developertoolscompose.ui.database

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.TrackingDirection
import com.zendeno.dagger.ApplicationScope
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.location.api.RemoteLocated
import com.zendeno.location.api.RemoteServicePoint
import com.zendeno.location.api.RemoteServicePointAddress
import com.zendeno.location.api.RemoteServicePointCoordinate
import com.zendeno.location.api.RemoteServicePointEligibleParcelOutlet
import com.zendeno.location.api.RemoteServicePointOpeningHour
import com.zendeno.location.api.RemoteServicePointOpeningHours
import com.zendeno.location.api.RemoteType
import com.zendeno.location.insertServicePoint
import com.zendeno.mailboxesdb.MailboxesDatabase
import com.zendeno.servicepointdb.ServicePointsDatabase
import com.zendeno.syncer.RefreshRepository
import com.zendeno.tracking.repository.TrackingRepository
import com.zendeno.tracking.repository.TrackingUserDataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The database and UI-triggered work run on viewModelScope and are cancelled when the ViewModel is
 * cleared. Stub generation uses the injected applicationScope, so it keeps running after that.
 */
@HiltViewModel
class DebugMenuDatabaseViewModel @Inject constructor(
  @ApplicationScope private val applicationScope: CoroutineScope,
  private val refreshRepository: RefreshRepository,
  private val servicePointDatabase: ServicePointsDatabase,
  private val mailboxDatabase: MailboxesDatabase,
  private val trackingRepository: TrackingRepository,
  private val trackingUserDataRepository: TrackingUserDataRepository
) : ViewModel() {

  /**
   * Only the name, box type, id and country vary. The address, the single EPSG:4326 coordinate,
   * the type group and the eligible outlet are constant. Postal opening hours are 00:00–23:59 on
   * all seven days, with no special dates.
   */
  private fun createServicePoint(
    name: String,
    boxTypeId: Int,
    id: String,
    countryCode: String
  ) : RemoteServicePoint = RemoteServicePoint(
    id,
    name,
    false,
    RemoteServicePointAddress("BIG ROAD", "1337", "92432", "Sorsele", countryCode),
    listOf(RemoteServicePointCoordinate("EPSG:4326", 65.536533, 17.530149)),
    RemoteServicePointOpeningHours(
      postalServices = listOf(
        RemoteServicePointOpeningHour(openDay = "MONDAY", openTime = "00:00", closeTime = "23:59"),
        RemoteServicePointOpeningHour(openDay = "TUESDAY", openTime = "00:00", closeTime = "23:59"),
        RemoteServicePointOpeningHour(openDay = "WEDNESDAY", openTime = "00:00", closeTime = "23:59"),
        RemoteServicePointOpeningHour(openDay = "THURSDAY", openTime = "00:00", closeTime = "23:59"),
        RemoteServicePointOpeningHour(openDay = "FRIDAY", openTime = "00:00", closeTime = "23:59"),
        RemoteServicePointOpeningHour(openDay = "SATURDAY", openTime = "00:00", closeTime = "23:59"),
        RemoteServicePointOpeningHour(openDay = "SUNDAY", openTime = "00:00", closeTime = "23:59")
      ),
      remoteSpecialDateList = emptyList()
    ),
    null,
    RemoteType(
      groupTypeId = 2,
      groupTypeName = "BIGGIE",
      typeId = 2,
      typeName = "TypeName",
      boxType = RemoteType.RemoteBoxType(
        boxTypeId,
        RemoteLocated.Outdoor,
      )
    ),
    "Under bron över vattnet nere vid strandens filosofiska plats",
    listOf(RemoteServicePointEligibleParcelOutlet("1", "OptionalServicePoint","true"))
  )

  fun onAddBigBoxServicePointClicked() {
    viewModelScope.launch {
      // The insert runs as the body of the database's transaction block, so it is applied as one
      // transaction.
      servicePointDatabase.transaction {
        servicePointDatabase.insertServicePoint(createServicePoint("Paketbox indoors BigBox Hammarkullen 6A Sorsele",
          6,
          "2149545",
          "SE"))
      }
    }
  }

  /**
   * The id is always "123456789", so every call inserts a point with the same id and only the box
   * type and country differ from the BigBox entry.
   */
  fun onAddGenericJalleVanServicePoint(boxTypeId: Int) {
    viewModelScope.launch {
      servicePointDatabase.transaction {
        servicePointDatabase.insertServicePoint(createServicePoint("Paketbox indoors Generic Parcel Box Dalen 6B Sorsele", boxTypeId, "123456789", "FI"))
      }
    }
  }

  fun onDeleteServicePointDatabase() {
    viewModelScope.launch {
      // This is not wrapped in a transaction, unlike the inserts above.
      servicePointDatabase.servicePointQueries.deleteAll()
    }
  }

  fun onDeleteMailboxDatabase() {
    viewModelScope.launch {
      mailboxDatabase.mailboxQueries.deleteAllMailboxes()
    }
  }

  fun onAddStubItems() {
    applicationScope.launch {
      // The index runs from 0 to 199, so the sync condition below is true only on the final pass.
      repeat(200) { index ->
        val id = UUID.randomUUID().toString()
        // The id is the first 8 characters of a random UUID string, which are hex digits before
        // its first dash. For example, "3f2a9c1b-…" gives "3f2a9c1b".
        val itemId = id.take(8)
        trackingRepository.persistManuallyAddedStub(
          itemId, TrackingDirection.Outgoing, null, null
        )
        // The same 8-character id is wrapped as a ShipmentId, so each freshly added stub is
        // archived right after it is persisted.
        trackingUserDataRepository.setArchiveStatusForShipmentsTesting(listOf(ShipmentId(itemId)), true)
        // Sync once, after the last stub has been added
        if (index >= 199) refreshRepository.syncShipmentsToBffFireAndForget()
      }
    }
  }
}
