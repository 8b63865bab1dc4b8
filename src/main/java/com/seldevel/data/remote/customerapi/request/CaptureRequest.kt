/*
 * Holds one capture for JSON: identifiers, an optional screenshot URL, a layout, device metadata
 * and a timestamp, with a Moshi-generated adapter.
 */
package com.seldevel.data.remote.customerapi.request

import com.seldevel.ViewElement
import com.squareup.moshi.JsonClass
import java.util.Date
import java.util.UUID

@JsonClass(generateAdapter = true)
internal data class CaptureRequest(

    val id: UUID,

    val appId: String,

    val displayName: String,

    val screenshotImageUrl: String?,

    val layout: ViewElement,

    val metadata: CaptureMetadataRequest,

    val timestamp: Date
)
