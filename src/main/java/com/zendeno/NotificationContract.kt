/*
 * Defines a package-level constant naming the notification intent action.
 */
package com.zendeno

const val NOTIFICATION_ACTION = "com.zendeno.NOTIFICATION_ACTION"
