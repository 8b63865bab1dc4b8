/*
 * Reads and writes HealthCheckResponse as a JSON object with one boolean key, ok. fromJson ignores
 * any other keys, rejects an explicit null and throws if ok never appears; toJson writes just that
 * key.
 */
package com.seldevel.data.remote.seldevel.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class HealthCheckResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HealthCheckResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ok")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "ok")

    /**
     * 41 is the exact length: 21 for the prefix with its parenthesis, 19 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("HealthCheckResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): HealthCheckResponse {
        // This slot is nullable so an absent key can be told apart from false; a JSON false is
        // stored as is.
        var ok: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for ok and -1 for any other key, which is skipped together with
            // its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated ok key overwrites the earlier value, so the last one wins.
                0 ->
                    ok = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ok",
                        "ok",
                        reader,
                    )
            }
        }
        reader.endObject()
        return HealthCheckResponse(
            ok = ok ?: throw Util.missingProperty(
                "ok",
                "ok",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HealthCheckResponse?,
    ) {
        // A top-level null is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ok")
        booleanAdapter.toJson(writer, value_.ok)
        writer.endObject()
    }
}
