/*
 * Lists the MRTD error kinds, each carrying a lowercase camel-case string in value; UserCanceled's
 * string is spelled "userCancelled".
 */
package com.ixrevan.sns.internal.features.data.model.common

internal enum class MRTDError(val value: String) {
    Unknown("unknown"),
    ModuleNotFound("moduleNotFound"),
    ModuleMisconfigured("moduleMisconfigured"),
    HardwareUnavailable("hardwareUnavailable"),
    OsVersionUnsupported("osVersionUnsupported"),
    UserSkipped("userSkipped"),
    UserCanceled("userCancelled"),
    AccessDataMissing("accessDataMissing"),
    AccessDataRejected("accessDataRejected")
}
