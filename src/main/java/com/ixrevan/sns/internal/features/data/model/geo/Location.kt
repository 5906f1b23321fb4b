/*
 * Serializable position whose latitude and longitude use the keys "lat" and "lon", while accuracy
 * keeps its own name; the empty companion can host extension functions.
 */
package com.ixrevan.sns.internal.features.data.model.geo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class Location(
    @SerialName("lat") val latitude: Double,
    @SerialName("lon") val longitude: Double,
    val accuracy: Float
) {
    companion object
}
