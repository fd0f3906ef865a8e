/*
 * Three SydaTix variants, each with a same-named distribution point type.
 */
package com.zendeno.sydatix.common.data

enum class SydaTixType {
    Naerboks,
    MyBox,
    Lahiboksi
}
