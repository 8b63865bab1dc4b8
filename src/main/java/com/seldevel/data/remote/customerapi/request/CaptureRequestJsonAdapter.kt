/*
 * Converts a capture between JSON and CaptureRequest. Reading collects keys in any order and
 * constructs the object afterwards, and writing emits keys in a fixed order. The nested metadata
 * object is delegated to whatever adapter Moshi supplies for CaptureMetadataRequest. Six fields
 * are required and non-null. screenshotImageUrl is the only optional field, and reading leaves it
 * null whether its key is absent or explicitly null.
 */
package com.seldevel.data.remote.customerapi.request

import com.seldevel.ViewElement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date
import java.util.UUID

internal class CaptureRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaptureRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "appId", "displayName", "screenshotImageUrl", "layout", "metadata",
        "timestamp"
    )

    /**
     * The UUID, ViewElement and Date adapters are all resolved in the constructor. The Moshi
     * instance must already be able to supply them, or building this adapter fails.
     */
    private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(
        UUID::class.java, emptySet(), "id"
    )
    /**
     * Despite its name, this plain String adapter also handles displayName.
     */
    private val appIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "appId"
    )
    private val screenshotImageUrlAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "screenshotImageUrl"
    )
    private val layoutAdapter: JsonAdapter<ViewElement> = moshi.adapter(
        ViewElement::class.java, emptySet(), "layout"
    )
    private val metadataAdapter: JsonAdapter<CaptureMetadataRequest> = moshi.adapter(
        CaptureMetadataRequest::class.java, emptySet(), "metadata"
    )
    private val timestampAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java, emptySet(), "timestamp"
    )

    override fun fromJson(reader: JsonReader): CaptureRequest {
        var id: UUID? = null
        var appId: String? = null
        var displayName: String? = null
        var screenshotImageUrl: String? = null
        var layout: ViewElement? = null
        var metadata: CaptureMetadataRequest? = null
        var timestamp: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appId", "appId", reader
                )
                2 -> displayName = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "displayName", "displayName", reader
                )
                // There is no null check here, so a JSON null stores null. Because construction
                // passes this value through unchanged, an absent key also yields null instead of
                // an error.
                3 -> screenshotImageUrl = screenshotImageUrlAdapter.fromJson(reader)
                4 -> layout = layoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "layout", "layout", reader
                )
                5 -> metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "metadata", "metadata", reader
                )
                6 -> timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timestamp", "timestamp", reader
                )
                -1 -> {
                    // Unknown names are skipped together with their values, so extra keys do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required field that is still null was absent from the input, since explicit nulls
        // already threw in the loop.
        return CaptureRequest(
            id = id ?: throw Util.missingProperty(
                "id", "id", reader
            ),
            appId = appId ?: throw Util.missingProperty(
                "appId", "appId", reader
            ),
            displayName = displayName ?: throw Util.missingProperty(
                "displayName", "displayName", reader
            ),
            screenshotImageUrl = screenshotImageUrl,
            layout = layout ?: throw Util.missingProperty("layout", "layout", reader),
            metadata = metadata ?: throw Util.missingProperty(
                "metadata", "metadata", reader
            ),
            timestamp = timestamp ?: throw Util.missingProperty(
                "timestamp", "timestamp", reader
            )
        )
    }

    /**
     * Writes all seven keys in table order. screenshotImageUrl is written even when it is null, by
     * passing null to its adapter instead of omitting the key.
     */
    override fun toJson(writer: JsonWriter, value: CaptureRequest?) {
        // A null request throws here. Wrap the adapter with nullSafe() to emit JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        uuidAdapter.toJson(writer, value.id)
        writer.name("appId")
        appIdAdapter.toJson(writer, value.appId)
        writer.name("displayName")
        appIdAdapter.toJson(writer, value.displayName)
        writer.name("screenshotImageUrl")
        screenshotImageUrlAdapter.toJson(writer, value.screenshotImageUrl)
        writer.name("layout")
        layoutAdapter.toJson(writer, value.layout)
        writer.name("metadata")
        metadataAdapter.toJson(writer, value.metadata)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact result length: 21 for the prefix, 14 for "CaptureRequest" and 1 for the
        // closing parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("CaptureRequest")
            append(')')
        }
    }
}
