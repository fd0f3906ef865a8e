/*
 * Callback for a click on a bottom bar tab.
 */
package com.zendeno

interface BottomBarClickHandler {
  fun onBottomTabClick()
}
