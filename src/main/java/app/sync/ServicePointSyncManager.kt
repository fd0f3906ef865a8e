/*
 * Downloads and applies server-side changes to service points and mailboxes for the user's
 * country, each sync following its own path. The service-point path saves the server's diff to a
 * per-day cache file, then reads that JSON as a stream. It removes deleted points and inserts
 * changed ones, either one at a time or in concurrent batches. The mailbox path fetches a diff and
 * replaces the stored mailboxes in one call. Both paths read their last update time and start one
 * day earlier. Only the mailbox path writes a new update time here.
 */
package app.sync

import android.content.Context
import app.core.Country
import app.dispatch.ApiResult
import app.environment.LocationRepository
import app.environment.RemoteServicePoint
import app.location.MailboxDiffRequest
import app.location.ServicePointDbManager
import app.servicepoint.ServicePointDatabase
import app.settings3.SettingsStore
import com.zendeno.common.either.ApiError
import com.zendeno.location.Countries
import com.zendeno.location.MailboxAdapters
import com.zendeno.location.MailboxMapper
import com.zendeno.location.RemoteCompositeFault
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import datetime.LocalDate
import datetime.TimeZones
import app.time.Timestamp
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import logging.ErrorLogger
import mailbox.MailboxRepository
import okio.buffer
import okio.source
import org.threeten.bp.format.DateTimeFormatter
import app.config3.ConsentManager

/**
 * Handles synchronization of delivery (service) and mailbox points.
 */
@Suppress("SwallowedException")
public class ServicePointSyncManager(
    private val commonPreferences: SettingsStore,
    private val servicePointDbManager: ServicePointDbManager,
    private val mailboxDbManager: MailboxRepository,
    private val distributionPointApiService: LocationRepository,
    private val database: ServicePointDatabase,
    private val featureToggleRepository: ConsentManager,
) {
    /**
     * Built on first access, but the adapter fields below read it during construction, so it is
     * created with the object.
     */
    private val moshiLazy by lazy {
        Moshi.Builder()
            .add(MailboxAdapters.factory)
            .build()
    }

    private val moshi: Moshi
        get() = moshiLazy

    /**
     * Each adapter is built once and reused for every value read in the streamed parse.
     */
    private val countriesAdapter: JsonAdapter<Countries> = moshi.adapter(Countries::class.java)
    private val servicePointAdapter: JsonAdapter<RemoteServicePoint> =
        moshi.adapter(RemoteServicePoint::class.java)
    private val responseAdapter: JsonAdapter<RemoteCompositeFault> =
        moshi.adapter(RemoteCompositeFault::class.java)

    /**
     * Syncs all data from the server.
     *
     * @param context The [Context] used for resolving cache directories during sync operations.
     */
    public suspend fun syncAll(context: Context): ApiResult<Unit> =
        coroutineScope {
            // With sync turned off, nothing is fetched and the caller still sees success.
            if (!featureToggleRepository.isSyncEnabled()) {
                return@coroutineScope ApiResult.Success(Unit)
            }

            // Both syncs run concurrently and each returns its failure as a value, so one failing
            // does not cancel the other.
            val results =
                listOf(
                    async { syncServicePointsLogged(context) },
                    async { syncMailboxesLogged() },
                ).awaitAll()

            // The first failure in list order wins, so a service-point failure is reported ahead
            // of a mailbox failure when both fail.
            results.firstOrNull { it is ApiResult.Failure } ?: ApiResult.Success(Unit)
        }

    private suspend fun syncMailboxesLogged(): ApiResult<Unit> =
        syncMailboxes().also { result ->
            when (result) {
                is ApiResult.Failure -> ErrorLogger.error("syncMailboxes failed: ${result.error}")
                is ApiResult.Success -> ErrorLogger.debug("syncMailboxes success")
            }
        }

    private suspend fun syncMailboxes(): ApiResult<Unit> {
        // The window starts one day before the stored update time's local date: a stored day D
        // gives fromDate D minus one, so changes from the day of the last sync are requested
        // again.
        val lastUpdate =
            mailboxDbManager
                .getUpdateTime()
                .atZone(TimeZones.systemDefault())
                .toLocalDate()
                .minusDays(1)

        val request =
            MailboxDiffRequest(
                fromDate = lastUpdate,
                toDate = LocalDate.now(),
                countryCode = commonPreferences.userProfile.countryCode,
            )

        // A failed fetch returns before the update time is touched, so the next run asks for the
        // same window.
        val response =
            when (val result = distributionPointApiService.fetchMailboxDiff(request)) {
                is ApiResult.Failure -> return result
                is ApiResult.Success -> result.value
            }

        // The diff for the user's country only decides whether to apply changes; the mailbox list
        // itself comes from the top level of the response.
        val diff =
            when (commonPreferences.userProfile) {
                Country.Sweden -> response.countries.se
                Country.Denmark -> response.countries.dk
                Country.Finland -> response.countries.fi
            }

        // When the user's country has no diff entry, nothing is replaced, yet the update time
        // below is still advanced.
        diff?.let {
            mailboxDbManager.replaceMailboxes(
                it.removed,
                response.mailboxes.map(MailboxMapper::toMailbox),
                commonPreferences.userProfile.countryCode,
            )
        }
        mailboxDbManager.setLastUpdateTime(Timestamp.now())
        return ApiResult.Success(Unit)
    }

    private suspend fun syncServicePointsLogged(
        context: Context,
    ): ApiResult<Unit> =
        syncServicePoints(context).also { result ->
            when (result) {
                is ApiResult.Failure -> ErrorLogger.error("syncServicePoints failed: ${result.error}")
                is ApiResult.Success -> ErrorLogger.debug("syncServicePoints success")
            }
        }

    private suspend fun syncServicePoints(
        context: Context,
    ): ApiResult<Unit> {
        // Same one-day overlap as the mailbox sync, based on the service-point table's own update
        // time.
        val lastUpdate =
            servicePointDbManager.getUpdateTime()
                .atZone(TimeZones.systemDefault())
                .toLocalDate()
                .minusDays(1)

        val startTime = System.currentTimeMillis()
        // Chooses between batched concurrent writes (true) and one insert per point (false) when
        // the servicePoints array is read.
        val shouldStream = featureToggleRepository.isSyncRequired()
        // File download, file writes and JSON parsing all run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            syncDiffFile(context, startTime, shouldStream, lastUpdate)
        }
    }

    private suspend fun syncDiffFile(
        context: Context,
        startTime: Long,
        shouldStream: Boolean,
        lastUpdate: LocalDate,
    ): ApiResult<Unit> {
        val filenameDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val currentDate = LocalDate.now()
        val formattedDate = currentDate.format(filenameDateFormat)
        // The file name carries the local date, so every run on the same day maps to the same
        // cache file.
        val file = File(context.cacheDir, "spdiff_$formattedDate.json")

        // An existing file for today is processed without a new download. A file left over from an
        // earlier failed parse is therefore retried from disk.
        if (file.exists()) {
            return processDiffFile(file, startTime, shouldStream)
        }

        val response = distributionPointApiService.downloadDeltaFile(lastUpdate)

        if (response is ApiResult.Failure) {
            ErrorLogger.error("Failed to sync SPs: ${response.error}")
            return response
        }

        // Safe cast: the failure case returned above.
        val body = (response as ApiResult.Success).value
        try {
            body.byteStream().use { inputStream ->
                FileOutputStream(file).use { output ->
                    inputStream.copyTo(output)
                }
            }
            // The body is closed explicitly after its stream is consumed.
            body.close()
        } catch (e: Exception) {
            ErrorLogger.error("Failed to save response: $e")
            // A partly written file is removed so a later run does not take it for today's cached
            // diff.
            file.delete()
            return ApiResult.Failure(ApiError.NetworkError)
        }

        // The outcome of processing a freshly downloaded file is reported as for a cached file
        return processDiffFile(file, startTime, shouldStream)
    }

    /**
     * Any exception from reading or applying the diff, including the one thrown for a
     * compositeFault, becomes a parse failure.
     */
    private suspend fun processDiffFile(
        file: File,
        startTime: Long,
        shouldStream: Boolean,
    ): ApiResult<Unit> =
        try {
            processDiffFileOnIo(file, startTime, shouldStream)
            ApiResult.Success(Unit)
        } catch (e: Exception) {
            ErrorLogger.error("Failed to process response: $e")
            ApiResult.Failure(ApiError.FailedToParse(e))
        }

    /**
     * Top-level keys inside servicePointInformationResponse are handled in whatever order they
     * appear. One streaming pass applies them, so the whole file is never loaded as a single
     * value.
     */
    private suspend fun processDiffFileOnIo(
        file: File,
        startTime: Long,
        shouldStream: Boolean,
    ) = coroutineScope {
        ErrorLogger.info("Processing SP Diff - Start")

        file.inputStream().use { inputStream ->
            val reader = JsonReader.of(inputStream.source().buffer())
            // Response is root:{servicePointInformationResponse: {servicePoints:[...], countries:[...]}}
            // so we need to open the root object first
            if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                // If the root is not an object, or its first key differs, nothing is applied.
                // Leaving use ends only the stream block, and the file cleanup below still runs.
                reader.beginObject()
                val firstName = reader.nextName()
                if (firstName != "servicePointInformationResponse") {
                    // Something is wrong, abort
                    return@use
                }

                reader.beginObject()

                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "compositeFault" -> throwIfSyncFailed(reader)
                        "countries" -> saveCountriesFromJson(reader)
                        "servicePoints" -> if (!shouldStream) {
                            applyServicePointChanges(reader)
                        } else {
                            streamServicePointBatches(reader)
                        }

                        else -> {
                            // Unknown values of any kind are skipped whole.
                            reader.skipValue()
                        }
                    }
                }
                // Reached only when the loop finishes; otherwise use closes the underlying stream.
                reader.close()
            }
        }

        // Deletes every .json file in the cache directory, not only today's diff. It is skipped
        // when processing throws, which leaves the file for a retry.
        deleteJsonFiles(file.parentFile)
        ErrorLogger.info("Temp file deleted")

        ErrorLogger.info("Processing SP Diff - Synced in ${System.currentTimeMillis() - startTime} ms")
    }

    /**
     * All points are parsed into memory first, then written in chunks of 1000. 2500 points give
     * batches of 1000, 1000 and 500. Up to four batches are written concurrently, each in its own
     * transaction.
     */
    private suspend fun streamServicePointBatches(reader: JsonReader) =
        coroutineScope {
            ErrorLogger.info("Starting batching")

            reader.beginArray()

            val servicePointsList = mutableListOf<RemoteServicePoint>()

            // Reading stops at the first element that is not an object, and endArray then expects
            // the array's end.
            while (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                val servicePoint = servicePointAdapter.fromJson(reader)

                // Elements the adapter reads as null are dropped.
                servicePoint?.let {
                    servicePointsList.add(it)
                }
            }

            reader.endArray()

            flow {
                servicePointsList.chunked(1000).forEach { emit(it) }
            }
                .buffer(4)
                .flatMapMerge(concurrency = 4) { batch ->
                    flow {
                        ErrorLogger.info("Writing batch of size ${batch.size}")
                        saveServicePoints(batch)
                        emit(Unit) // Just to trigger
                    }
                }
                .onCompletion {
                    ErrorLogger.info("Finished batching")
                }
                .collect { } // trigger the flow
        }

    /**
     * Inserts each point as soon as it is parsed, blocking the thread for every insert.
     */
    private fun applyServicePointChanges(reader: JsonReader) {
        reader.beginArray()

        while (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            val servicePoint = servicePointAdapter.fromJson(reader)

            servicePoint?.let { changedServicePoint ->
                runBlocking { servicePointDbManager.insertServicePoint(changedServicePoint) }
            }
        }

        reader.endArray()
    }

    private fun deleteJsonFiles(directory: File?) {
        // listFiles gives null for a missing or unreadable directory, and then nothing is deleted.
        directory?.listFiles { file ->
            file.extension == "json"
        }?.forEach { file ->
            file.delete()
        }
    }

    private fun saveServicePoints(it: List<RemoteServicePoint>) {
        database.transaction {
            servicePointDbManager.insertServicePoints(it)
        }
    }

    /**
     * Returns the removed ids for one country code, or an empty list when that country has no
     * entry.
     */
    private fun getDiffForCountry(countries: Countries, countryCode: String): List<String> {
        return when (countryCode) {
            "SE" -> countries.se?.removed.orEmpty()
            "DK" -> countries.dk?.removed.orEmpty()
            "FI" -> countries.fi?.removed.orEmpty()
            "NO" -> countries.no?.removed.orEmpty()
            else -> throw IllegalArgumentException("No diff for countryCode $countryCode")
        }
    }

    private fun storeCountries(countries: Countries) {
        // Only these four codes are passed, so the exception in getDiffForCountry is not reached
        // from here.
        arrayOf("SE", "DK", "FI", "NO").forEach { countryCode ->
            ErrorLogger.info("Diff: iterate country code $countryCode")

            // Each removed id is deleted from four tables. Its caller wraps the whole loop in one
            // transaction, so either every country's removals are applied or none are.
            getDiffForCountry(countries, countryCode).forEach {
                database.servicePointsUpdateTimeQueries.deleteFor(it, countryCode)
                database.specialDateQueries.deleteFor(it, countryCode)
                database.servicePointQueries.deleteFor(it, countryCode)
                database.dropoffTimeQueries.deleteFor(it, countryCode)
            }
        }
    }

    /**
     * The countries value is read fully from the reader before any database work starts.
     */
    private suspend fun saveCountriesFromJson(reader: JsonReader) =
        coroutineScope {
            countriesAdapter.fromJson(reader)?.let { countriesResponse ->
                val diff =
                    when (commonPreferences.userProfile) {
                        Country.Sweden -> countriesResponse.se
                        Country.Denmark -> countriesResponse.dk
                        Country.Finland -> countriesResponse.fi
                    }

                // A diff entry for the user's country gates the step, but storeCountries then
                // applies removals for all four countries.
                diff?.let {
                    // The launched write is a child of this coroutineScope, so this function
                    // returns only after the transaction ends.
                    launch {
                        database.transaction {
                            storeCountries(countriesResponse)
                        }
                    }
                }
            }
        }

    private fun throwIfSyncFailed(reader: JsonReader) {
        // A JSON null under compositeFault reads as null, and parsing continues.
        val response = responseAdapter.fromJson(reader)

        response?.let {
            ErrorLogger.error("Failed to sync SPs: $response")
            // Any non-null fault aborts the whole diff; processDiffFile turns this into a parse
            // failure.
            throw ApiError.NetworkError
        }
    }

}
