package com.seldevel.data.remote.seldevel.response

import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * A running experiment the user was qualified into.
 */
@JsonClass(generateAdapter = true)
public data class ExperimentResponse(
    val group: String,
    val experimentId: UUID,
    val experienceId: UUID,
    val goalId: String,
    val contentType: String,
)
