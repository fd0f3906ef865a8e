/*
 * Four variants, Baseline plus three types; parseExperimentType4 maps strings onto them.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

enum class ExperimentType4 {
    Baseline,
    TypeA,
    TypeB,
    TypeC,
}
