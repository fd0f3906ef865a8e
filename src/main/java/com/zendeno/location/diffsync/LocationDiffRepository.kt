/*
 * Brings the local service-point and mailbox stores up to date by fetching only the changes since
 * each store's last recorded update. runDiff checks a remote feature toggle and, if it is on, runs
 * the service-point sync and the mailbox sync at the same time, then reports the first error. The
 * service-point path reads a streamed JSON body inside one database transaction. It upserts each
 * service point as it is read and deletes removed IDs together with their related rows. The
 * mailbox path gets an already parsed diff, applies removals and inserts for the configured
 * country, then stores a new update time.
 */
package com.zendeno.location.diffsync

import com.melsanor.mailboxesdb.MailboxDbManager
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.location.Countries
import com.zendeno.location.MailboxAdapters
import com.zendeno.location.MailboxDiffRequest
import com.zendeno.location.RemoteCompositeFault
import com.zendeno.location.ServicePointDbManager
import com.zendeno.location.api.DistributionPointApiService
import com.zendeno.location.api.RemoteServicePoint
import com.zendeno.location.toDbMailbox
import com.zendeno.preferences.CommonPreferences
import com.zendeno.servicepointdb.ServicePointsDatabase
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import timber.log.Timber

/**
 * Shared singleton, so every sync uses the same Moshi instance, adapters and database handles.
 */
@Singleton
class LocationDiffRepository @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val servicePointDbManager: ServicePointDbManager,
    private val mailboxDbManager: MailboxDbManager,
    private val distributionPointApiService: DistributionPointApiService,
    private val database: ServicePointsDatabase,
    private val featureToggleRepository: FeatureToggleRepository,
) {
    /**
     * The adapter fields below read this during construction, so it is in fact built as soon as
     * the repository is created.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(MailboxAdapters.factory)
            .build()
    }

    /**
     * These adapters read fragments of the service-point stream one at a time, keyed by the JSON
     * names handled in syncServicePoints.
     */
    private val countriesAdapter = moshi.adapter(Countries::class.java)
    private val servicePointAdapter = moshi.adapter(RemoteServicePoint::class.java)
    private val compositeFaultAdapter = moshi.adapter(RemoteCompositeFault::class.java)

    /**
     * Returns the API error unchanged on failure. On success it returns Success even if the
     * response had no entry for the current country.
     */
    private suspend fun syncMailboxes(): Either<ApiError, Unit> {
        // A last update at any time on day N gives a start of day N-1, so consecutive requests
        // overlap by at least a day and changes near the boundary are fetched again, not missed.
        val startDate = mailboxDbManager.getUpdateTime()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .minusDays(1) // Start one day before the last update

        val endDate = LocalDate.now()
        val countryCode = commonPreferences.country.countryCode

        val diffRequest = MailboxDiffRequest(
            startDate = startDate,
            stopDate = endDate,
            countryCode = countryCode,
        )

        // The request is not wrapped in a try block, so only failures reported through Either
        // become Error here.
        return when (val response = distributionPointApiService.getMailboxDiff(diffRequest)) {
            is Either.Error -> Either.Error(response.value)

            is Either.Success -> {
                val diff = response.value
                val countries = diff.countries
                // The when must cover every ZendeNoCountry value, so adding a country breaks
                // compilation until it is mapped here.
                val countryDiff = when (commonPreferences.country) {
                    ZendeNoCountry.Sweden -> countries.se
                    ZendeNoCountry.Denmark -> countries.dk
                    ZendeNoCountry.Finland -> countries.fi
                }
                // If the current country has no diff, nothing is deleted or inserted, but the
                // update time below still moves forward.
                if (countryDiff != null) {
                    val removed = countryDiff.removed
                    // The inserted mailboxes come from the response's top-level list, not from the
                    // per-country entry that supplies the removed IDs.
                    val added = diff.mailboxes.map { it.toDbMailbox() }

                    mailboxDbManager.applyDiff(
                        mailboxIdsToDelete = removed,
                        mailboxesToInsert = added,
                        countryCode = commonPreferences.country.countryCode,
                    )
                }

                // This runs only on a successful response, so a failed request keeps the old start
                // date for the next attempt.
                mailboxDbManager.setUpdateTime(Instant.now())
                Either.Success(Unit)
            }
        }
    }

    /**
     * Runs inside the transaction opened in syncServicePoints, so the deletions commit or roll
     * back together with the upserts.
     */
    private fun Countries.trimServicePoints() {
        listOf("SE", "DK", "FI", "NO").forEach { countryCode ->
            Timber.i("Diff: iterate country code $countryCode")
            // For each removed ID, the service point and its drop-off time, opening hour and
            // special date rows are deleted, each matched by both ID and country code.
            removedFor(countryCode).forEach {
                database.servicePointQueries.deleteServicePoint(
                    servicePointId = it,
                    countryCode = countryCode,
                )
                database.servicePointDropOffTimeQueries.deleteDropOffTime(
                    servicePointId = it,
                    countryCode = countryCode,
                )
                database.servicePointOpeningHourQueries.deleteOpeningHour(
                    servicePointId = it,
                    countryCode = countryCode,
                )
                database.servicePointSpecialDateQueries.deleteSpecialDate(
                    servicePointId = it,
                    countryCode = countryCode,
                )
            }
        }
    }

    /**
     * Any code other than the four listed throws. A country whose diff is null yields an empty
     * list, so its loop simply does nothing.
     */
    private fun Countries.removedFor(countryCode: String): List<String> {
        val diff = when (countryCode) {
            "SE" -> se
            "DK" -> dk
            "FI" -> fi
            "NO" -> no
            else -> throw IllegalArgumentException("No diff for countryCode $countryCode")
        }

        return diff?.removed ?: emptyList()
    }

    /**
     * Returns NetworkError only when the request itself fails. A body that parses without
     * problems, or that holds a compositeFault, ends in Success.
     */
    private suspend fun syncServicePoints(): Either<ApiError, Unit> {
        val startDate = servicePointDbManager.getUpdateTime()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .minusDays(1) // Start one day before the last update
        // The body is consumed as a stream, so service points are written while they are parsed
        // and the whole response is never held in memory.
        val response = distributionPointApiService.getDeltaInformationStream(startDate)
        when (response) {
            is Either.Error -> {
               Timber.e("Failed to sync SPs: ${response.value}")
                return Either.Error(ApiError.NetworkError)
            }

            is Either.Success -> {
                // Parsing and writing block, so they run on the IO dispatcher. The transaction
                // keeps a partial stream from leaving half-applied changes if an exception
                // escapes.
                withContext(Dispatchers.IO) {
                    database.transaction {
                        val source: ResponseBody = response.value

                        val json = JsonReader.of(source.source())
                        // If the top-level token is not an object, nothing is parsed, but the
                        // source is still closed and Success is returned.
                        if (json.peek() == JsonReader.Token.BEGIN_OBJECT) {
                            json.beginObject()
                            // Only one top-level name is read. Any name other than
                            // servicePointInformationResponse leaves the body unread.
                            when (json.nextName()) {
                                /*
                                 Expected response format:
                                  0. Start object
                                 [name = servicePointInformationResponse]
                                   1. Start object
                                 [name = "countries", "servicePoints", "compositeFault"]
                                   2. Start array
                                 [loop]
                                   3. Start object for each servicePoint in the array // append to db
                                   4. End object for each servicePoint in the array // append to db
                                   5. End   array
                                   6. Start object // any other name is skipped
                                   7. End   object
                                   8. End   object
                                   9. End   object
                                  */

                                "servicePointInformationResponse" -> { // 0.
                                    json.beginObject()                 // 1.
                                    // The object's fields may come in any order, so removals named
                                    // under countries can be applied before or after the service
                                    // points are inserted.
                                    while (json.hasNext()) {
                                        when (json.nextName()) {
                                            "servicePoints" -> {
                                                json.beginArray()       // 2.
                                                // The loop stops at the first token that is not an
                                                // object. endArray then expects the array to end at
                                                // that point.
                                                while (json.peek() == JsonReader.Token.BEGIN_OBJECT) {
                                                    // The adapter takes in one complete object, from
                                                    // start to end, and leaves the reader on the next
                                                    // element.
                                                    val servicePoint = servicePointAdapter.fromJson(json)     // 3., 4.
                                                    if (servicePoint != null) {
                                                        // Each upsert is a suspend call. runBlocking runs it
                                                        // on the current thread so it stays inside the
                                                        // transaction's non-suspending block.
                                                        runBlocking {
                                                            servicePointDbManager.insertOrUpdateServicePoint(servicePoint)
                                                        }
                                                    }
                                                }
                                                json.endArray() // 5.
                                            }

                                            "countries" -> {
                                                // The whole countries object is read at once, which
                                                // moves the reader past it.
                                                val diff = countriesAdapter.fromJson(json)
                                                if (diff != null) {
                                                    val countryDiff = when (commonPreferences.country) {
                                                        ZendeNoCountry.Sweden -> diff.se
                                                        ZendeNoCountry.Denmark -> diff.dk
                                                        ZendeNoCountry.Finland -> diff.fi
                                                    }
                                                    // Only the current country's diff is checked, but
                                                    // trimServicePoints then deletes removed IDs for all
                                                    // four countries.
                                                    if (countryDiff != null) {
                                                        runBlocking {
                                                            diff.trimServicePoints()
                                                        }
                                                    }
                                                }
                                            }

                                            "compositeFault" -> {
                                                // A fault is only logged, and parsing goes on with
                                                // the next field.
                                                val compositeFault = compositeFaultAdapter.fromJson(json)
                                                if (compositeFault != null) {
                                                    Timber.e("Failed to sync SPs: $compositeFault")
                                                    ApiError.NetworkError
                                                }
                                            }

                                            else -> {
                                                // Skipping keeps the reader in line for the next
                                                // name when the server adds fields that are not
                                                // handled here.
                                                json.skipValue()
                                            }

                                        }
                                    }
                                    // Closing the reader also closes its underlying source. The
                                    // explicit close below covers the paths that never reach this
                                    // line.
                                    json.close()
                                }
                            }
                        }

                        // Runs whenever the transaction block finishes normally, including when
                        // the top-level token was not an object.
                        source.close()
                    }
                }
            }
        }

        return Either.Success(Unit)
    }

    /**
     * coroutineScope waits for both child syncs. An exception thrown in either one cancels the
     * other and propagates to the caller.
     */
    suspend fun runDiff(): Either<ApiError, Unit> = coroutineScope {
        // With the toggle off, neither store is touched and the call reports success.
        if (!featureToggleRepository.servicePointDeltaApiEnabled()) {
            return@coroutineScope Either.Success(Unit)
        }

        // Both syncs start at once. Each logs its own outcome, so a failure is still recorded even
        // when the other result is the one returned.
        val results = listOf(
            async {
                val result = syncServicePoints()
                when (result) {
                    is Either.Error -> Timber.e("syncServicePoints failed: ${result.value}")
                    is Either.Success -> Timber.v("syncServicePoints success")
                }
                result
            },
            async {
                val result = syncMailboxes()
                when (result) {
                    is Either.Error -> Timber.e("syncMailboxes failed: ${result.value}")
                    is Either.Success -> Timber.v("syncMailboxes success")
                }
                result
            },
        ).awaitAll()

        // Results keep the order of the list. If both syncs fail, the service-point error is
        // returned and the mailbox error only appears in the log.
        results.firstOrNull { it is Either.Error } ?: Either.Success(Unit)

    }
}
