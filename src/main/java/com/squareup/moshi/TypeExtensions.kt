/*
 * Property a gives the raw Class of any reflective Type via Types.getRawType.
 */
package com.squareup.moshi

import java.lang.reflect.Type

val Type.a: Class<*> get() {
        val rawType: Class<*> = Types.getRawType(this)
        return rawType
    }
