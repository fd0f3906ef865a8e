package com.zendeno.jsoncache.zipcode

import android.content.Context
import app.util.synchronizedMap
import com.zendeno.jsoncache.common.JsonCache
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Asset file name handed to JsonCache for loading.
 */
const val ZIP_CODES_JSON = "zip-codes-dk.json"

/**
 * Loads and caches postal zip codes in Denmark with city name.
 */
@Singleton
class ZipCodeCache @Inject constructor(
	@ApplicationContext context: Context,
) : JsonCache<Map<String, String>>(context, ZIP_CODES_JSON) {

	/**
	 * Wrapped as synchronized so population and lookups from different threads can share it.
	 */
	private val cities = HashMap<String, String>().synchronizedMap()

	/**
	 * Safe only because this cache's content type is Map<String, String>, matching the serializer
	 * built here.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T> deserializationStrategy(): KSerializer<T> =
		MapSerializer(String.serializer(), String.serializer()) as KSerializer<T>

	override suspend fun populateCache(content: Map<String, String>) {
		// Merges rather than replaces, so an entry absent from new content keeps its earlier city.
		cities.putAll(content)
	}

	/**
	 * @return the city name belonging to the zip code, or null if it's not found.
	 */
	fun getCity(zipCode: String) = cities[zipCode]

}
