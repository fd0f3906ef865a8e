/*
 * Three notification kinds as an enum; declaration order sets each ordinal.
 */
package com.zendeno.ost.data

enum class Notification {
    EMAIL, SMS, LETTER
}
