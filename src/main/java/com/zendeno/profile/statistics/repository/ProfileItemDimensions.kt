/*
 * Holds an item's length, width and height, each as a Dimension.
 */
package com.zendeno.profile.statistics.repository

import com.zendeno.common.data.Dimension

data class ProfileItemDimensions(val length: Dimension, val width: Dimension, val height: Dimension)
