/*
 * State of the applicant-data document screen, with local aliases for the common and dynamic
 * repositories.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/**
 * Only another name for CommonRepository; both names refer to the same type.
 */
internal typealias AnalyticsRepository = CommonRepository

/**
 * Only another name for DynamicRepository.
 */
internal typealias DataRepository = DynamicRepository

/** The kind of an applicant-data document. */
internal enum class DocumentType { ID_DOC }

/** The applicant-data document screen: the document's metadata and kind, and whether its content shows. */
internal data class DocumentViewState(
    val metadata: Map<String, String>,
    val documentType: DocumentType,
    val isContentVisible: Boolean = false,
)
