/*
 * Marker type naming what a relation traversal should produce.
 */
package com.zendeno.net.hal

interface HalTransformer<out T>
