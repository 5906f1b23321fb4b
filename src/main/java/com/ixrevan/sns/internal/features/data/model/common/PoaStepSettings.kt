/*
 * Holds plain step settings; PoaSettings names the same class, which toPoaStepSettings builds.
 */
package com.ixrevan.sns.internal.features.data.model.common

class PoaStepSettings(val poaStepSettingId: String, val documentTypes: List<String>, val checkData: Boolean? = null)

typealias PoaSettings = PoaStepSettings
