/*
 * Describes a parcelable document to upload, written as four strings in a fixed order.
 * createFromParcel must read them back in the order writeToParcel writes them, and its !! makes a
 * null string throw NullPointerException.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/** A document of the applicant's to upload: its set type, country, type and the photo taken of it. */
class Document(val type: DocumentType, val country: String, val idDocType: String, val photo: String) : Parcelable {

    /**
     * Uses the same country and idDocType keys that RemoteApplicantRepository puts in its upload
     * metadata.
     */
    val metadata: Map<String, String>
        get() = mapOf("country" to country, "idDocType" to idDocType)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(type.value, country, idDocType, photo).forEach(dest::writeString)
    }

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(source: Parcel) =
            Document(DocumentType(source.readString()!!), source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Document>(size)
    }
}
