/*
 * Tells how many degrees a photo must turn to stand upright.
 */
package com.ixrevan.sns.internal.core.common

import android.media.ExifInterface

/** Tells by how many degrees a photo must turn to stand upright. */
internal fun interface RotationDetector {
    fun getRotation(path: String): Int
}

/** Reads the rotation from the photo's EXIF orientation; a photo without one stands upright. */
internal object CommonUtils : RotationDetector {
    /**
     * A file that cannot be read counts as orientation 0, which gives 0 degrees, as does any
     * flipped or transposed orientation.
     */
    override fun getRotation(path: String): Int = when (runCatching { ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) }.getOrDefault(0)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}
