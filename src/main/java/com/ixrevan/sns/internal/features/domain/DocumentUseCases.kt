/*
 * Domain use cases for documents, each wrapping a repository call so the caller gets a Result or a
 * nullable value instead of an exception. Uploads and preset lookups return failures inside Result
 * through runCatching. Country and config loads report the exception to CommonRepository and fall
 * back to none. Uploads go to CURRENT_APPLICANT, so the access token decides whose data is
 * touched.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.ApplicantData
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.DocumentRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import java.io.File

/** The applicant id that stands for the applicant the access token belongs to. */
internal const val CURRENT_APPLICANT = "-"

internal interface UploadDocumentImagesUseCase {
    suspend operator fun invoke(document: Document): Result<DocumentUploadResponse>
}

/** Uploads the document's photo for the current applicant. */
internal class DocumentUploadUseCase(private val serviceLocator: ServiceLocator) : UploadDocumentImagesUseCase {
    /**
     * Any exception from the upload comes back as Result.failure and is not reported here, unlike
     * the loads below.
     */
    override suspend fun invoke(document: Document) = runCatching {
        serviceLocator.documentRepository.uploadDocumentFile(
            CURRENT_APPLICANT, document.country, File(document.photo), document.idDocType, idDocSetType = document.type
        )
    }
}

internal interface CountriesUseCase {
    suspend fun getApplicantData(): ApplicantData

    suspend fun getConfig(): AppConfig?
}

/** The countries and settings from the SDK's resources; a failed load is reported and gives none. */
internal class ApplicantDataUseCase(
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) : CountriesUseCase {
    /**
     * A failed load gives null, and orEmpty turns that into an empty collection, so ApplicantData
     * is always built, empty on failure.
     */
    override suspend fun getApplicantData() = ApplicantData(load { dynamicRepository.getCountries() }.orEmpty())

    /**
     * Unlike the countries, a failed config load stays null, so callers must handle a missing
     * AppConfig.
     */
    override suspend fun getConfig() = load { dynamicRepository.getConfig() }

    /**
     * Catches Exception, not Throwable, so Errors still propagate. Each caught failure is reported
     * once with the fixed type TYPE_UNKNOWN before null is returned.
     */
    private suspend fun <T> load(block: suspend () -> T): T? = try {
        block()
    } catch (e: Exception) {
        commonRepository.reportError(e, "TYPE_UNKNOWN")
        null
    }
}

internal interface GetPoaPresetUseCase {
    suspend operator fun invoke(): Result<PoaStepSettings>
}

/** The proof-of-address preset of the document's set type. */
internal class DocumentInfoUseCase(
    private val document: Document,
    private val documentRepository: DocumentRepository,
    private val dynamicRepository: DynamicRepository,
) : GetPoaPresetUseCase {
    /**
     * The set type's value is the lookup key, and any failure is returned as Result.failure.
     */
    override suspend fun invoke() = runCatching { documentRepository.getDocumentPoaSettings(document.type.value) }
}
