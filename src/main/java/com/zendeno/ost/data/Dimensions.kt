/*
 * Sealed Parcelable parent for dimension types such as LetterDimensions.
 */
package com.zendeno.ost.data

import android.os.Parcelable

sealed class Dimensions : Parcelable
