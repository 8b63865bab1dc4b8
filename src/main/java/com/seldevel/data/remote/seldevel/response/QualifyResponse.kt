package com.seldevel.data.remote.seldevel.response

import com.seldevel.data.remote.seldevel.response.experience.LossyExperienceResponse

import he.g_2
import he.i_2

/**
 * Information relating to content qualification that was requested for the user and
 * group ID.
 *
 * @property experiences Content qualified for the current user and group ID.
 * @property performedQualification Indicates whether qualification was performed.
 * @property qualificationReason When qualification was not performed, includes the reason.
 * @property experiments The details for running experiments.
 */
@i_2(generateAdapter = true)
public data class QualifyResponse(
    val experiences: List<LossyExperienceResponse>,
    val experiments: List<ExperimentResponse>?,
    @g_2(name = "performed_qualification") val performedQualification: Boolean,
    @g_2(name = "qualification_reason") val qualificationReason: String?,
)
