/*
 * Defines parcelable chip-reading documents in two shapes. The base class writes all nine strings
 * in a fixed order, nulls included, and each subclass reads nine back with readStrings, so the
 * count and order must agree on both sides. StandardMRTDDocument uses only the first four, while
 * KinegramMRTDDocument requires all nine.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/** A document whose chip is to be read: its uploaded image, country, type and access key (password). */
sealed class MRTDDocument(
    val imageId: String,
    val country: String,
    val idDocType: String,
    val password: String,
    val challengeType: String? = null,
    val challenge: String? = null,
    val readerConnectionId: String? = null,
    val readerUrl: String? = null,
    val readerLocale: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(imageId, country, idDocType, password, challengeType, challenge, readerConnectionId, readerUrl, readerLocale).forEach(dest::writeString)
    }
}

/**
 * Always reads nine strings, the count writeToParcel writes, so the parcel position ends past this
 * document whichever subclass wrote it.
 */
private fun Parcel.readStrings() = List(9) { readString() }

/** Read by the SDK itself. */
class StandardMRTDDocument(imageId: String, country: String, idDocType: String, password: String) :
    MRTDDocument(imageId, country, idDocType, password) {
    companion object CREATOR : Parcelable.Creator<StandardMRTDDocument> {
        /**
         * The last five were written as null and are ignored; the first four must be non-null or
         * !! throws.
         */
        override fun createFromParcel(source: Parcel) = source.readStrings().let { StandardMRTDDocument(it[0]!!, it[1]!!, it[2]!!, it[3]!!) }

        override fun newArray(size: Int) = arrayOfNulls<StandardMRTDDocument>(size)
    }
}

/** Read through the Kinegram reader, which opens its session under readerConnectionId at readerUrl. */
class KinegramMRTDDocument(
    imageId: String, country: String, idDocType: String, password: String,
    challengeType: String, challenge: String, readerConnectionId: String, readerUrl: String, readerLocale: String,
) : MRTDDocument(imageId, country, idDocType, password, challengeType, challenge, readerConnectionId, readerUrl, readerLocale) {
    companion object CREATOR : Parcelable.Creator<KinegramMRTDDocument> {
        /**
         * Every one of the nine must be non-null, which the constructor's non-null parameters
         * ensure on the writing side.
         */
        override fun createFromParcel(source: Parcel) = source.readStrings().map { it!! }.let {
            KinegramMRTDDocument(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8])
        }

        override fun newArray(size: Int) = arrayOfNulls<KinegramMRTDDocument>(size)
    }
}
