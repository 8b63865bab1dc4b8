/*
 * Converts ExperimentResponse to and from a JSON object with Moshi, mapping the keys group,
 * experiment_id, experience_id, goal_id and content_type onto its five properties. fromJson reads
 * the object key by key into local nullable slots and builds the response only after endObject.
 * Because of that, a missing key and an explicit null both end in an exception rather than a
 * default value. toJson writes all five keys in a fixed order through the same String and UUID
 * adapters.
 */
package com.seldevel.data.remote.seldevel.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.UUID

import com.squareup.moshi.internal.Util

public class ExperimentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExperimentResponse>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * group through 4 for content_type. Reordering these names without changing the branches would
     * send values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "group",
        "experiment_id",
        "experience_id",
        "goal_id",
        "content_type",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "group")

    /**
     * Both UUID properties share this adapter, so the Moshi instance passed in must be able to
     * supply a UUID adapter, or building this adapter fails.
     */
    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java, emptySet(), "experimentId")

    /**
     * 40 is the exact length of the result: 21 characters for the prefix with its opening
     * parenthesis, 18 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ExperimentResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ExperimentResponse {
        var group: String? = null
        var experimentId: UUID? = null
        var experienceId: UUID? = null
        var goalId: String? = null
        var contentType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not one of the five options, so both the name and
            // the value are skipped and unknown fields are tolerated. A repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected here because the property is non-null; an
                    // empty string is accepted.
                    group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "group",
                        "group",
                        reader,
                    )
                }

                1 -> {
                    experimentId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "experimentId",
                        "experiment_id",
                        reader,
                    )
                }

                2 -> {
                    experienceId = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "experienceId",
                        "experience_id",
                        reader,
                    )
                }

                3 -> {
                    goalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "goalId",
                        "goal_id",
                        reader,
                    )
                }

                4 -> {
                    contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentType",
                        "content_type",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // A slot that is still null means the key never appeared, which raises a missing-property
        // error naming both the Kotlin and the JSON name. The checks run in declaration order, so
        // the first absent key is the one reported.
        return ExperimentResponse(
            group = group ?: throw Util.missingProperty(
                "group",
                "group",
                reader,
            ),
            experimentId = experimentId ?: throw Util.missingProperty(
                "experimentId",
                "experiment_id",
                reader,
            ),
            experienceId = experienceId ?: throw Util.missingProperty(
                "experienceId",
                "experience_id",
                reader,
            ),
            goalId = goalId ?: throw Util.missingProperty(
                "goalId",
                "goal_id",
                reader,
            ),
            contentType = contentType ?: throw Util.missingProperty(
                "contentType",
                "content_type",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ExperimentResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same spelling fromJson matches, so the output reads back
        // through this adapter.
        writer.beginObject()
        writer.name("group")
        stringAdapter.toJson(writer, value_.group)
        writer.name("experiment_id")
        uUIDAdapter.toJson(writer, value_.experimentId)
        writer.name("experience_id")
        uUIDAdapter.toJson(writer, value_.experienceId)
        writer.name("goal_id")
        stringAdapter.toJson(writer, value_.goalId)
        writer.name("content_type")
        stringAdapter.toJson(writer, value_.contentType)
        writer.endObject()
    }
}
