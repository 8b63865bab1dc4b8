package com.seldevel.data.remote.seldevel.response

import he.i_2

/**
 * The ok flag is required, and a missing or null value fails parsing.
 */
@i_2(generateAdapter = true)
public data class HealthCheckResponse(
    val ok: Boolean,
)
