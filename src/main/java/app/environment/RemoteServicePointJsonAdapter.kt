/*
 * Reads and writes a service point as a JSON object. The adapter handles the plain string and
 * boolean fields itself and hands each nested object or list to a child adapter that it gets from
 * Moshi once, at construction. fromJson walks the object key by key and matches names through a
 * fixed options table. Every absent or null field stays null, so no field is required.
 * writeServicePoint emits all ten keys in one fixed order, and toJson simply forwards to it.
 */
package app.environment

import com.zendeno.location.api.RemoteServicePointOpeningHours
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import se.ansman.kotshi.NamedJsonAdapter

@SuppressWarnings("ComplexMethod")
internal class RemoteServicePointJsonAdapter(moshi: Moshi) : NamedJsonAdapter<RemoteServicePoint>("KotshiJsonAdapter(RemoteServicePoint)") {
  /**
   * The child adapters are resolved once per instance. The last argument is the field name that
   * Moshi reports in its error messages.
   */
  private val visitingAddressAdapter: JsonAdapter<RemoteServicePointAddress> =
      moshi.adapter(RemoteServicePointAddress::class.java, emptySet(), "visitingAddress")
  private val coordinatesAdapter: JsonAdapter<List<RemoteServicePointCoordinate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePointCoordinate::class.java), emptySet(), "coordinates")
  private val openingHoursAdapter: JsonAdapter<RemoteServicePointOpeningHours> =
    moshi.adapter(RemoteServicePointOpeningHours::class.java, emptySet(), "openingHours")
  private val dropOffAdapter: JsonAdapter<RemoteServicePointDropOff> =
    moshi.adapter(RemoteServicePointDropOff::class.java, emptySet(), "dropOff")
  private val typeAdapter: JsonAdapter<RemoteType> =
      moshi.adapter(RemoteType::class.java, emptySet(), "type")
  private val eligibleParcelOutletAdapter: JsonAdapter<List<RemoteServicePointEligibleParcelOutlet>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePointEligibleParcelOutlet::class.java), emptySet(), "eligibleParcelOutlet")

  /**
   * selectName returns the position of a key in this list, or -1 for an unknown key, so the branch
   * numbers in fromJson must follow this exact order. To add a key, append it here and add a
   * matching branch.
   */
  private val options: Options = Options.of("servicePointId", "name", "collection", "visitingAddress", "coordinates", "openingHours", "dropOff", "type", "locationDetail", "eligibleParcelOutlet")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): RemoteServicePoint? {
    // A JSON null in place of the whole object is consumed and yields null instead of an instance.
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePoint>()

    reader.beginObject()
    var servicePointId: String? = null
    var name: String? = null
    var collection: Boolean? = null
    var visitingAddress: RemoteServicePointAddress? = null
    var coordinates: List<RemoteServicePointCoordinate>? = null
    var openingHours: RemoteServicePointOpeningHours? = null
    var dropOff: RemoteServicePointDropOff? = null
    var type: RemoteType? = null
    var locationDetail: String? = null
    var eligibleParcelOutlet: List<RemoteServicePointEligibleParcelOutlet>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null scalar is skipped, so the variable keeps its null default; calling nextString on
        // a null token would throw.
        0 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          servicePointId = reader.nextString()
        }
        1 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          name = reader.nextString()
        }
        2 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          collection = reader.nextBoolean()
        }
        // A nested value is parsed entirely by its child adapter, which consumes the whole value
        // before the loop reads the next name.
        3 -> visitingAddress = visitingAddressAdapter.fromJson(reader)
        4 -> coordinates = coordinatesAdapter.fromJson(reader)
        5 -> openingHours = openingHoursAdapter.fromJson(reader)
        6 -> dropOff = dropOffAdapter.fromJson(reader)
        7 -> type = typeAdapter.fromJson(reader)
        8 -> if (reader.peek() === JsonReader.Token.NULL) {
          reader.skipValue()
        } else {
          locationDetail = reader.nextString()
        }
        9 -> eligibleParcelOutlet = eligibleParcelOutletAdapter.fromJson(reader)
        -1 -> {
          // An unknown key is skipped together with its whole value, so extra fields in the input
          // do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field is passed as read, so a missing key and an explicit null both end up as null in
    // the result.
    return RemoteServicePoint(servicePointId = servicePointId,
        name = name,
        collection=collection,
        visitingAddress=visitingAddress,
        coordinates=coordinates,
        openingHours = openingHours,
        dropOff = dropOff,
        type = type,
        locationDetail=locationDetail,
        eligibleParcelOutlet = eligibleParcelOutlet)
  }

  @Throws(IOException::class)
  fun writeServicePoint(writer: JsonWriter, value: RemoteServicePoint?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    // Each name call must be followed by exactly one value. For the nested fields, the child
    // adapter writes that value before the next name is opened.
    writer.beginObject()
        .name("servicePointId")
        .value(value.servicePointId)
        .name("name")
        .value(value.name)
        .name("collection")
        .value(value.collection)
        .name("visitingAddress")
    visitingAddressAdapter.toJson(writer, value.visitingAddress)
    writer.name("coordinates")
    coordinatesAdapter.toJson(writer, value.coordinates)
    writer.name("openingHours")
    openingHoursAdapter.toJson(writer, value.openingHours)
    writer.name("dropOff")
    dropOffAdapter.toJson(writer, value.dropOff)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("locationDetail")
    .value(value.locationDetail)
        .name("eligibleParcelOutlet")
    eligibleParcelOutletAdapter.toJson(writer, value.eligibleParcelOutlet)

    // Closes the object opened above. Each call writes every key, and null values are left to the
    // writer's own null handling.
    writer.endObject()
  }

  /**
   * toJson is the Moshi entry point; the writing logic lives in writeServicePoint, so it can also
   * be called directly.
   */
  override fun toJson(writer: JsonWriter, value: RemoteServicePoint?) {
    this.writeServicePoint(writer, value)
  }
}
