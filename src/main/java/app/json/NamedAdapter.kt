@file:OptIn(se.ansman.kotshi.InternalKotshiApi::class)

package app.json

import se.ansman.kotshi.NamedJsonAdapter

/**
 * Base of the generated adapters that are written against untyped values: toJson takes any
 * object and fromJson may return the concrete type. toString gives the name passed in, as for
 * other Kotshi adapters.
 */
abstract class NamedAdapter(name: String) : NamedJsonAdapter<Any>(name)
