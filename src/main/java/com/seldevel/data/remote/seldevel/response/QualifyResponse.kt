package com.seldevel.data.remote.seldevel.response

import com.seldevel.data.remote.seldevel.response.experience.LossyExperienceResponse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Information relating to content qualification that was requested for the user and
 * group ID.
 *
 * @property experiences Content qualified for the current user and group ID.
 * @property performedQualification Indicates whether qualification was performed.
 * @property qualificationReason When qualification was not performed, includes the reason.
 * @property experiments The details for running experiments.
 */
@JsonClass(generateAdapter = true)
public data class QualifyResponse(
    val experiences: List<LossyExperienceResponse>,
    val experiments: List<ExperimentResponse>?,
    @Json(name = "performed_qualification") val performedQualification: Boolean,
    @Json(name = "qualification_reason") val qualificationReason: String?,
)
