/*
 * Enumerates two post box icon variants: Regular and Small.
 */
package com.zendeno.map.findpostnordlocations

enum class PostBoxIconType {

    Regular,
    Small,
    ;
}
