/*
 * Reads and writes PushErrorResponse as a JSON object with one string key, error. fromJson skips
 * unknown keys, rejects an explicit null and throws if error never appears; toJson writes only
 * that key.
 */
package com.seldevel.data.remote.seldevel.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class PushErrorResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PushErrorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "error")

    /**
     * 39 is the exact length: 21 for the prefix with its parenthesis, 17 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PushErrorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PushErrorResponse {
        // This slot stays null until the error key is read, which is how the missing-property
        // check below detects its absence.
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is error; -1 covers every other key, whose name and value are both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An empty string is accepted; only a JSON null is rejected. A repeated key
                // overwrites the earlier value.
                0 ->
                    error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "error",
                        "error",
                        reader,
                    )
            }
        }
        reader.endObject()
        return PushErrorResponse(
            error = error ?: throw Util.missingProperty(
                "error",
                "error",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PushErrorResponse?,
    ) {
        // A top-level null is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
