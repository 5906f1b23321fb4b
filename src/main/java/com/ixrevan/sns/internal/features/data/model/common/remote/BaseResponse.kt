/*
 * Defines serializable reply bodies whose fields all default, so missing keys decode as null or
 * empty lists. StatusResponse names BaseResponse, and ActionUploadResponse adds actionId to the
 * upload fields it inherits.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

@Serializable
open class BaseResponse(val status: Int? = null, val description: String? = null)

typealias StatusResponse = BaseResponse

@Serializable
open class DocumentUploadResponse(
    val imageId: Int? = null,
    val idDocType: String? = null,
    val country: String? = null,
    val idDocSubType: String? = null,
)

@Serializable
class ActionUploadResponse(val actionId: String? = null) : DocumentUploadResponse()

@Serializable
class DocumentSet(val idDocSetType: String, val types: List<String> = emptyList())

@Serializable
class VideoIdentLanguagesResponse(val languages: List<String> = emptyList())
