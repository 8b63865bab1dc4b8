package com.seldevel.data.remote.seldevel.response

import com.squareup.moshi.JsonClass

/**
 * The push error response payload
 */

@JsonClass(generateAdapter = true)
public data class PushErrorResponse(
    val error: String,
)
