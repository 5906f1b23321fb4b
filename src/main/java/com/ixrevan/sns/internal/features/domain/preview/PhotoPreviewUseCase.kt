/*
 * Decodes a document's saved photo file into a Bitmap for its preview, off the main thread.
 */
package com.ixrevan.sns.internal.features.domain.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.applicant.DocumentRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal interface MrtdDocumentService {
    suspend fun getPhoto(document: Document): Bitmap?
}

/** The photo of a document as its preview shows it; none where it can't be read. */
internal class PhotoPreviewUseCase(
    private val context: Context,
    private val dynamicRepository: DynamicRepository,
    private val documentRepository: DocumentRepository,
) : MrtdDocumentService {
    /**
     * Reading and decoding run on Dispatchers.IO. BitmapFactory.decodeFile returns null when the
     * file is missing or can't be decoded, and that null is returned as is.
     */
    override suspend fun getPhoto(document: Document): Bitmap? = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(document.photo) }
}
