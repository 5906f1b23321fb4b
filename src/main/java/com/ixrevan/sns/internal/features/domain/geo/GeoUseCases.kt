/*
 * Fetches and saves the applicant's address. GeoLocationUseCase posts the set type as a JSON body
 * and turns the response's address map into AddressDataItem entries. GeoDataUseCase sends entries
 * back as a name-to-value map. Both report a failure to CommonRepository and then return it in the
 * Result.
 */
package com.ixrevan.sns.internal.features.domain.geo

import com.ixrevan.sns.internal.features.data.model.common.AddressDataItem
import com.ixrevan.sns.internal.features.data.repository.applicant.DocumentRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.CURRENT_APPLICANT
import kotlinx.serialization.json.Json

internal interface GetLocationUseCase {
    suspend operator fun invoke(documentType: String): Result<List<AddressDataItem>>
}

internal interface SendAddressUseCase {
    suspend operator fun invoke(items: List<AddressDataItem>): Result<Unit>
}

/** The address the server reads off the applicant's latest document of a set type; failures are reported. */
internal class GeoLocationUseCase(
    private val documentRepository: DocumentRepository,
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
    private val json: Json,
) : GetLocationUseCase {
    override suspend fun invoke(documentType: String) = runCatching {
        // For documentType "X" the body is {"idDocSetType":"X"}. A missing or non-map address
        // gives an empty list. Keys are turned into strings, and a null value stays null.
        val request = json.encodeToString(mapOf("idDocSetType" to documentType)).toByteArray()
        (documentRepository.uploadDocumentData(CURRENT_APPLICANT, request)["address"] as? Map<*, *>).orEmpty().map { (name, value) ->
            AddressDataItem(AddressDataItem.Field(AddressDataItem.Name(name.toString())), value?.toString())
        }
    }.onFailure { commonRepository.reportError(it, documentType) }
}

/** Sends the address fields to the applicant's data on the server; failures are reported. */
internal class GeoDataUseCase(
    private val documentRepository: DocumentRepository,
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) : SendAddressUseCase {
    override suspend fun invoke(items: List<AddressDataItem>) = runCatching {
        // Items whose field has no name are dropped, and a repeated name keeps its last value. For
        // example, [(city, Paris), (no name, x), (city, Rome)] gives {city=Rome}.
        val fields = items.mapNotNull { item -> item.field.name?.let { it.value to item.value } }.toMap()
        documentRepository.updateDocumentFields(CURRENT_APPLICANT, fields, emptyList())
        // Returns Unit so the Result matches SendAddressUseCase, whatever the update returns.
        Unit
    }.onFailure { commonRepository.reportError(it, "TYPE_UNKNOWN") }
}
