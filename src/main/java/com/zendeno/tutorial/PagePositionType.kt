package com.zendeno.tutorial

/**
 * PagePositionType keep track of which DefaultLayout is in leftmost and rightmost position.
 */

enum class PagePositionType {
    /**
     * Middle covers every default page that is neither the first nor the last default page.
     */
    Left, Middle, Right
}
