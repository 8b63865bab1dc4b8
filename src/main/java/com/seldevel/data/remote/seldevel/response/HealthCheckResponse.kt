/*
 * Holds the single ok flag read from a health check JSON response.
 */
package com.seldevel.data.remote.seldevel.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HealthCheckResponse(
    val ok: Boolean,
)
