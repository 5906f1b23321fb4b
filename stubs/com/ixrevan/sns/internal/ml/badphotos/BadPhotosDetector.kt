// Stands in for the SDK's downloaded bad-photo model: finds a photo bad when it is too small to read.
package com.ixrevan.sns.internal.ml.badphotos

import android.content.Context
import android.graphics.Bitmap
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.ml.badphotos.models.BadPhotoResult
import com.ixrevan.sns.internal.ml.core.MlModel
import okhttp3.OkHttpClient

internal object BadPhotosDetector {
    private const val MIN_SIDE = 300

    fun create(context: Context, client: OkHttpClient, url: String, enabled: Boolean, type: DocumentType): MlModel<Bitmap, BadPhotoResult?> =
        MlModel { bitmap -> if (enabled && minOf(bitmap.width, bitmap.height) < MIN_SIDE) BadPhotoResult("lowResolution") else null }
}
