package com.seldevel.data.remote.seldevel.response

import he.i_2

/**
 * The push error response payload
 */

@i_2(generateAdapter = true)
public data class PushErrorResponse(
    val error: String,
)
