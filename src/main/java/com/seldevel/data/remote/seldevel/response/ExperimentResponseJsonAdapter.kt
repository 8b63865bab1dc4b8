package com.seldevel.data.remote.seldevel.response

import he.h_2
import he.m_2
import he.s_2
import he.v

import java.util.UUID

import je.c_2

import ti.b0_2

/**
 * All five fields are required and non-null. An explicit null throws while a key is read, and any
 * field still unset after the loop throws before construction.
 */
public class ExperimentResponseJsonAdapter(
    moshi: v,
) : h_2<ExperimentResponse>() {
    /**
     * Branch numbers in fromJson follow this order, so 0 is group and 4 is content_type.
     * Reordering these names means renumbering the branches.
     */
    private val options: m_2.b_2 = m_2.b_2.a(
        "group",
        "experiment_id",
        "experience_id",
        "goal_id",
        "content_type",
    )

    private val stringAdapter: h_2<String> = moshi.f<String>(String::class.java, b0_2.f(), "group")

    /**
     * This one adapter reads and writes both experiment_id and experience_id.
     */
    private val uUIDAdapter: h_2<UUID> = moshi.f<UUID>(UUID::class.java, b0_2.f(), "experimentId")

    /**
     * Capacity 40 is the exact length: 21 for the prefix, 18 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ExperimentResponse").append(')')
    }

    override fun fromJson(reader: m_2): ExperimentResponse {
        var group: String? = null
        var experimentId: UUID? = null
        var experienceId: UUID? = null
        var goalId: String? = null
        var contentType: String? = null

        reader.d()
        while (reader.p()) {
            when (reader.x1(options)) {
                -1 -> {
                    reader.B1()
                    reader.C1()
                }

                0 -> {
                    group = stringAdapter.fromJson(reader) ?: throw c_2.w(
                        "group",
                        "group",
                        reader,
                    )
                }

                1 -> {
                    experimentId = uUIDAdapter.fromJson(reader) ?: throw c_2.w(
                        "experimentId",
                        "experiment_id",
                        reader,
                    )
                }

                2 -> {
                    experienceId = uUIDAdapter.fromJson(reader) ?: throw c_2.w(
                        "experienceId",
                        "experience_id",
                        reader,
                    )
                }

                3 -> {
                    goalId = stringAdapter.fromJson(reader) ?: throw c_2.w(
                        "goalId",
                        "goal_id",
                        reader,
                    )
                }

                4 -> {
                    contentType = stringAdapter.fromJson(reader) ?: throw c_2.w(
                        "contentType",
                        "content_type",
                        reader,
                    )
                }
            }
        }
        reader.i()
        return ExperimentResponse(
            group = group ?: throw c_2.o(
                "group",
                "group",
                reader,
            ),
            experimentId = experimentId ?: throw c_2.o(
                "experimentId",
                "experiment_id",
                reader,
            ),
            experienceId = experienceId ?: throw c_2.o(
                "experienceId",
                "experience_id",
                reader,
            ),
            goalId = goalId ?: throw c_2.o(
                "goalId",
                "goal_id",
                reader,
            ),
            contentType = contentType ?: throw c_2.o(
                "contentType",
                "content_type",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: s_2,
        value_: ExperimentResponse?,
    ) {
        // A null value is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, in options order, under their JSON names rather than
        // the Kotlin property names.
        writer.h()
        writer.P0("group")
        stringAdapter.toJson(writer, value_.group)
        writer.P0("experiment_id")
        uUIDAdapter.toJson(writer, value_.experimentId)
        writer.P0("experience_id")
        uUIDAdapter.toJson(writer, value_.experienceId)
        writer.P0("goal_id")
        stringAdapter.toJson(writer, value_.goalId)
        writer.P0("content_type")
        stringAdapter.toJson(writer, value_.contentType)
        writer.z()
    }
}
