/*
 * Marks an abstract Moshi adapter factory whose implementation Kotshi generates.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter
import se.ansman.kotshi.KotshiJsonAdapterFactory

@KotshiJsonAdapterFactory
abstract class LocationJsonAdapterFactory : JsonAdapter.Factory
