/*
 * Enumerates the two tutorial kinds: letter and parcel.
 */
package com.zendeno.ost.tutorial.se

enum class OstSeTutorialType {
    Letter,
    Parcel,
}
