/*
 * Lists the two action button kinds the letter code list can show.
 */
package com.zendeno.ost.lettercode.se.list

internal enum class OstSeLetterCodeListButtonType {
    Tutorial,
    FindServicePoint
}
