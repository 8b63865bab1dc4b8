package com.seldevel.data.remote.seldevel.response.experience

import java.util.UUID

/**
 * An experience qualified for the user.
 */
public data class LossyExperienceResponse(
    val id: UUID,
    val name: String,
)
