/*
 * Builds a fixed sample service point for one of three region codes and stores it in the
 * background. Each region builder returns a loosely typed nested map with string keys.
 * saveTestServicePoint then reads that map back with safe casts into the typed remote model, so a
 * missing key or a value of the wrong type becomes null or an empty list instead of throwing. All
 * three builders take the same weekly opening hours from buildPostalServiceOpeningHours. The
 * database write is launched on the injected application scope rather than viewModelScope, so its
 * lifetime follows that scope and not this ViewModel.
 */
package app.jallevan

import androidx.lifecycle.ViewModel
import app.environment.RemoteServicePoint
import app.environment.RemoteServicePointAddress
import app.environment.RemoteServicePointCoordinate
import app.environment.RemoteServicePointDropOff
import app.environment.RemoteServicePointEligibleParcelOutlet
import app.environment.RemoteServicePointOpeningHour
import app.environment.RemoteType
import app.location.ServicePointRepository
import app.servicepoint.ServicePointDatabase
import com.zendeno.location.api.RemoteServicePointOpeningHours
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ViewModel for creating test service points.
 * 
 * This ViewModel handles the business logic for creating test service points
 * across different regions (DK, FI, SE) and persisting them to the database.
 */
class TestServicePointViewModel(
    private val applicationScope: CoroutineScope,
    private val servicePointDatabase: ServicePointDatabase
) : ViewModel() {
    
    /**
     * Saves a new test service point to the database based on the region code.
     * 
     * @param servicePointId The ID to use for the service point
     * @param regionCode The region code (DK, FI, SE) to determine service point structure
     */
    fun saveTestServicePoint(servicePointId: String, regionCode: String) {
        // Matching is exact and case-sensitive, so "dk" or " DK" hits the else branch. That return
        // leaves the whole function: nothing is built, nothing is saved and the caller gets no
        // error.
        val servicePointProperties = when (regionCode) {
            "DK" -> createDkTestServicePoint(servicePointId)
            "FI" -> createFiTestServicePoint(servicePointId)
            "SE" -> createSeTestServicePoint(servicePointId)
            else -> return // Exit early for unsupported region codes
        }
        
        // Every field is read with as?, so a key a builder omits or fills with another type gives
        // null instead of a ClassCastException. The number casts succeed only because the builders
        // use Double and Int literals; a Long such as 2L would make as? Int yield null. In
        // coordinates, "northing" becomes latitude and "easting" becomes longitude, so the DK
        // entry gives latitude 55.6567961 and longitude 12.504117. The "postalServices" value is a
        // list holding one list of seven day maps, and flatMap flattens it into seven opening-hour
        // entries, MONDAY through SUNDAY. Entries that are not maps are dropped by mapNotNull.
        // Whatever the builders hold, dropOff, otherServices and the box type label are always
        // empty or null. eligibleParcelOutlet is always a one-element list; with the builders'
        // values its confirmedBy is "1", confirmedAt is "OptionalServicePoint" and confirmedVia is
        // "true".
        val servicePoint = RemoteServicePoint(
            servicePointId = servicePointProperties["servicePointId"] as? String,
            name = servicePointProperties["name"] as? String,
            isCollectionAgreement = servicePointProperties["collection"] as? Boolean,
            deliveryAddress = (servicePointProperties["visitingAddress"] as? Map<*, *>)?.let { addr ->
                RemoteServicePointAddress(
                    streetName = addr["streetName"] as? String,
                    streetNumber = addr["streetNumber"] as? String,
                    postalCode = addr["postalCode"] as? String,
                    city = addr["city"] as? String,
                    countryCode = addr["countryCode"] as? String
                )
            },
            coordinates = (servicePointProperties["coordinates"] as? List<*>)?.let { coordinates ->
                coordinates.mapNotNull { coord ->
                    (coord as? Map<*, *>)?.let { coordMap ->
                        RemoteServicePointCoordinate(
                            srId = coordMap["srId"] as? String,
                            latitude = coordMap["northing"] as? Double,
                            longitude = coordMap["easting"] as? Double
                        )
                    }
                }
            } ?: emptyList(),
            openingHours = (servicePointProperties["openingHours"] as? Map<*, *>)?.let { hoursMap ->
                RemoteServicePointOpeningHours(
                    postalServices = (hoursMap["postalServices"] as? List<*>)?.flatMap { dayGroup ->
                        (dayGroup as? List<*>)?.mapNotNull { day ->
                            (day as? Map<*, *>)?.let { dayMap ->
                                RemoteServicePointOpeningHour(
                                    openDay = dayMap["openDay"] as? String,
                                    openTime = dayMap["openTime"] as? String,
                                    closeTime = dayMap["closeTime"] as? String
                                )
                            }
                        } ?: emptyList()
                    } ?: emptyList(),
                    otherServices = emptyList()
                )
            },
            dropOff = RemoteServicePointDropOff(servicePointIds = emptyList()),
            type = (servicePointProperties["type"] as? Map<*, *>)?.let { typeMap ->
                RemoteType(
                    groupTypeId = typeMap["groupTypeId"] as? Int,
                    groupTypeName = servicePointProperties["groupTypeName"] as? String,
                    typeId = typeMap["typeId"] as? Int,
                    typeName = servicePointProperties["typeName"] as? String,
                    boxType = (typeMap["boxType"] as? Map<*, *>)?.let { boxTypeMap ->
                        RemoteType.RemoteBoxType(
                            id = boxTypeMap["id"] as? Int,
                            label = null
                        )
                    }
                )
            },
            locationDetail = servicePointProperties["locationDetail"] as? String,
            eligibleParcelOutlet = listOf(
                RemoteServicePointEligibleParcelOutlet(
                    confirmedBy = (servicePointProperties["eligibleParcelOutlet"] as? Map<*, *>)?.get("id") as? String,
                    confirmedAt = (servicePointProperties["eligibleParcelOutlet"] as? Map<*, *>)?.get("name") as? String,
                    confirmedVia = (servicePointProperties["eligibleParcelOutlet"] as? Map<*, *>)?.get("value") as? String
                )
            )
        )
        
        // The model is fully built before launch, so the coroutine only captures the finished
        // object. saveTestServicePoint returns at once, before the write has run. Neither
        // completion nor an exception from the save is reported back to the caller; a failure goes
        // to whatever handling the injected scope has.
        applicationScope.launch {
            // The database instance given to the constructor is passed through on every call, so
            // all saves from this ViewModel go to the same database.
            ServicePointRepository.save(servicePointDatabase, servicePoint)
        }
    }
    
    /**
     * Creates a test service point for Denmark (DK region).
     * 
     * @param servicePointId The ID to use for the service point
     * @return Map containing the service point properties
     */
    private fun createDkTestServicePoint(servicePointId: String): Map<String, Any?> {
        // The keys must match the ones saveTestServicePoint reads; a renamed key silently becomes
        // null there. The ID is the only input. It goes into "servicePointId" and into the name,
        // so ID "123" gives the name "Test Sydatix DK - 123". The "deliveryAddress" and "services"
        // entries, and the "label" inside "boxType", are never read by saveTestServicePoint. The
        // coordinates use EPSG:4326, that is WGS 84 latitude and longitude in degrees.
        return mapOf(
            "visitingAddress" to mapOf(
                "countryCode" to "DK",
                "city" to "KØBENHAVN S",
                "postalCode" to "2300",
                "streetName" to "Eksempelvej",
                "streetNumber" to "1"
            ),
            "deliveryAddress" to mapOf(
                "countryCode" to "DK",
                "city" to "KØBENHAVN S",
                "postalCode" to "2300",
                "streetName" to "Eksempelvej",
                "streetNumber" to "1"
            ),
            "coordinates" to listOf(
                mapOf(
                    "easting" to 12.504117,
                    "northing" to 55.6567961,
                    "srId" to "EPSG:4326"
                )
            ),
            "name" to "Test Sydatix DK - $servicePointId",
            "servicePointId" to servicePointId,
            "collection" to true,
            "services" to listOf(
                mapOf(
                    "servicePointType" to "PAKKEBOKS",
                    "servicePointTypeId" to "2"
                )
            ),
            "openingHours" to mapOf(
                "postalServices" to listOf(buildPostalServiceOpeningHours())
            ),
            "type" to mapOf(
                "groupTypeId" to 2,
                "boxType" to mapOf(
                    "label" to "Sydatix",
                    "id" to 1
                ),
                "typeId" to 2
            ),
            "locationDetail" to "I Fraktbolagets lokal",
            "eligibleParcelOutlet" to mapOf(
                "id" to "1",
                "name" to "OptionalServicePoint",
                "value" to "true"
            )
        )
    }
    
    /**
     * Creates a test service point for Finland (FI region).
     * 
     * @param servicePointId The ID to use for the service point
     * @return Map containing the service point properties
     */
    private fun createFiTestServicePoint(servicePointId: String): Map<String, Any?> {
        // Has the same structure and keys as the DK builder. It differs only in the address, the
        // coordinates, the service type text, the country in the name and a box type id of 4. A
        // change to the key layout has to be made in all three builders and in
        // saveTestServicePoint.
        return mapOf(
            "visitingAddress" to mapOf(
                "countryCode" to "FI",
                "city" to "TURKU",
                "postalCode" to "20520",
                "streetName" to "Esimerkkikatu",
                "streetNumber" to "1"
            ),
            "deliveryAddress" to mapOf(
                "countryCode" to "FI",
                "city" to "TURKU",
                "postalCode" to "20520",
                "streetName" to "Esimerkkikatu",
                "streetNumber" to "1"
            ),
            "coordinates" to listOf(
                mapOf(
                    "easting" to 22.4002887,
                    "northing" to 60.4429725,
                    "srId" to "EPSG:4326"
                )
            ),
            "name" to "Test Sydatix FI - $servicePointId",
            "servicePointId" to servicePointId,
            "collection" to true,
            "services" to listOf(
                mapOf(
                    "servicePointType" to "Lahiboksi",
                    "servicePointTypeId" to "2"
                )
            ),
            "openingHours" to mapOf(
                "postalServices" to listOf(buildPostalServiceOpeningHours())
            ),
            "type" to mapOf(
                "groupTypeId" to 2,
                "boxType" to mapOf(
                    "label" to "Sydatix",
                    "id" to 4
                ),
                "typeId" to 2
            ),
            "locationDetail" to "I Fraktbolagets lokal",
            "eligibleParcelOutlet" to mapOf(
                "id" to "1",
                "name" to "OptionalServicePoint",
                "value" to "true"
            )
        )
    }
    
    /**
     * Creates a test service point for Sweden (SE region).
     * 
     * @param servicePointId The ID to use for the service point
     * @return Map containing the service point properties
     */
    private fun createSeTestServicePoint(servicePointId: String): Map<String, Any?> {
        // Again mirrors the DK layout, with a Swedish address, Swedish coordinates, the service
        // type "ServiceBox" and a box type id of 3. Together with DK (1) and FI (4), each region's
        // box type id is distinct.
        return mapOf(
            "visitingAddress" to mapOf(
                "countryCode" to "SE",
                "city" to "SÖLVESBORG",
                "postalCode" to "29494",
                "streetName" to "Exempelvägen",
                "streetNumber" to "1"
            ),
            "deliveryAddress" to mapOf(
                "countryCode" to "SE",
                "city" to "SÖLVESBORG",
                "postalCode" to "29494",
                "streetName" to "Exempelvägen",
                "streetNumber" to "1"
            ),
            "coordinates" to listOf(
                mapOf(
                    "easting" to 14.715222,
                    "northing" to 56.069623,
                    "srId" to "EPSG:4326"
                )
            ),
            "name" to "Test Sydatix SE - $servicePointId",
            "servicePointId" to servicePointId,
            "collection" to true,
            "services" to listOf(
                mapOf(
                    "servicePointType" to "ServiceBox",
                    "servicePointTypeId" to "2"
                )
            ),
            "openingHours" to mapOf(
                "postalServices" to listOf(buildPostalServiceOpeningHours())
            ),
            "type" to mapOf(
                "groupTypeId" to 2,
                "boxType" to mapOf(
                    "label" to "Sydatix",
                    "id" to 3
                ),
                "typeId" to 2
            ),
            "locationDetail" to "I Fraktbolagets lokal",
            "eligibleParcelOutlet" to mapOf(
                "id" to "1",
                "name" to "OptionalServicePoint",
                "value" to "true"
            )
        )
    }
    
    /**
     * Builds standard opening hours for postal services.
     * All test service points have the same opening hours pattern.
     * 
     * @return List of opening hours for each day of the week
     */
    private fun buildPostalServiceOpeningHours(): List<Map<String, Any?>> {
        // Returns seven day maps in week order, each open from "00:00" to "24:00" as plain text;
        // nothing in this class parses these times. A fresh list is built on each call. The
        // builders wrap it in a further list, which is why saveTestServicePoint has to flatten one
        // level.
        return listOf(
            mapOf("openDay" to "MONDAY", "openTime" to "00:00", "closeTime" to "24:00"),
            mapOf("openDay" to "TUESDAY", "openTime" to "00:00", "closeTime" to "24:00"),
            mapOf("openDay" to "WEDNESDAY", "openTime" to "00:00", "closeTime" to "24:00"),
            mapOf("openDay" to "THURSDAY", "openTime" to "00:00", "closeTime" to "24:00"),
            mapOf("openDay" to "FRIDAY", "openTime" to "00:00", "closeTime" to "24:00"),
            mapOf("openDay" to "SATURDAY", "openTime" to "00:00", "closeTime" to "24:00"),
            mapOf("openDay" to "SUNDAY", "openTime" to "00:00", "closeTime" to "24:00")
        )
    }
}
