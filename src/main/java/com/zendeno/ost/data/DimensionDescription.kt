/*
 * Wraps dimension description text in its own type.
 */
package com.zendeno.ost.data

class DimensionDescription(val value: String)
