/*
 * Events the document preview sends its screen; DocumentUploadedEvent carries the uploaded
 * document.
 */
package com.ixrevan.sns.internal.features.presentation.preview

import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.features.data.model.common.Document

/** What a document's preview tells its screen. */
internal sealed class PreviewEvent : BaseViewModel.ViewModelEvent {
    data class DocumentUploadedEvent(val document: Document) : PreviewEvent()
}
