/*
 * Six variants, Baseline plus five types; parseExperimentType6 maps strings onto them.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

enum class ExperimentType6 {
    Baseline,
    TypeA,
    TypeB,
    TypeC,
    TypeD,
    TypeE
}
