/*
 * Five variants, Baseline plus four types; parseExperimentType5 maps strings onto them.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

enum class ExperimentType5 {
    Baseline,
    TypeA,
    TypeB,
    TypeC,
    TypeD,
}
