package com.zendeno.tutorial.sydatix

/**
 * Each value needs a case in every exhaustive when in SydaTixTutorialFragment, including the
 * mapping to BoxTutorialType.
 */
enum class SydaTixTutorialType {
    Naerboks,
    MyBox,
    Lahiboksi
}
