/*
 * Converts capture metadata between JSON and CaptureMetadataRequest using Moshi's streaming reader
 * and writer. The constructor looks up one adapter per value type, and both directions reuse them.
 * Reading matches each key against a fixed option table, holds the values in nullable locals, and
 * builds the object only after the closing brace. Writing emits all fourteen fields in that same
 * table order. Every field is required and non-null, so reading fails on a JSON null or on an
 * absent key.
 */
package com.seldevel.data.remote.customerapi.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CaptureMetadataRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaptureMetadataRequest>() {

    /**
     * Index order here is what fromJson's when branches match on: 0 is appName and 13 is insets.
     * Inserting or reordering a name shifts every later index and must be mirrored in those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appName", "appBuild", "appVersion", "deviceModel", "deviceWidth",
        "deviceHeight", "deviceOrientation", "deviceType", "bundlePackageId",
        "sdkVersion", "sdkName", "osName", "osVersion", "insets"
    )

    /**
     * This one String adapter serves all eleven string fields. Like the other lookups it runs in
     * the constructor, so a type Moshi cannot adapt fails when this adapter is built, not on first
     * use. The name argument only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "appName"
    )

    /**
     * Shared by deviceWidth and deviceHeight.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "deviceWidth"
    )

    private val insetsRequestAdapter: JsonAdapter<InsetsRequest> = moshi.adapter(
        InsetsRequest::class.java, emptySet(), "insets"
    )

    /**
     * Reading happens in two phases. The loop collects fields in any order, and construction
     * checks that each one arrived. A JSON null throws at once through unexpectedNull. An absent
     * key throws missingProperty at construction. Both errors name the property and carry the
     * reader path. A repeated key overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): CaptureMetadataRequest {
        // Null here means "not seen yet", which is why fields that are non-null in the result are
        // held as nullable locals.
        var appName: String? = null
        var appBuild: String? = null
        var appVersion: String? = null
        var deviceModel: String? = null
        var deviceWidth: Int? = null
        var deviceHeight: Int? = null
        var deviceOrientation: String? = null
        var deviceType: String? = null
        var bundlePackageId: String? = null
        var sdkVersion: String? = null
        var sdkName: String? = null
        var osName: String? = null
        var osVersion: String? = null
        var insets: InsetsRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unlisted name. For
            // example, {"appName":"x","extra":1} yields 0 and then -1.
            when (reader.selectName(options)) {
                0 -> appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appName", "appName", reader
                )
                1 -> appBuild = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appBuild", "appBuild", reader
                )
                2 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appVersion", "appVersion", reader
                )
                3 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceModel", "deviceModel", reader
                )
                4 -> deviceWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceWidth", "deviceWidth", reader
                )
                5 -> deviceHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceHeight", "deviceHeight", reader
                )
                6 -> deviceOrientation =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceOrientation", "deviceOrientation", reader
                    )
                7 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceType", "deviceType", reader
                )
                8 -> bundlePackageId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bundlePackageId", "bundlePackageId", reader
                    )
                9 -> sdkVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sdkVersion", "sdkVersion", reader
                )
                10 -> sdkName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sdkName", "sdkName", reader
                )
                11 -> osName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "osName", "osName", reader
                )
                12 -> osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "osVersion", "osVersion", reader
                )
                13 -> insets = insetsRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "insets", "insets", reader
                )
                -1 -> {
                    // A -1 result leaves the name unconsumed, so both the name and its value must
                    // be skipped to keep the reader on the next key. Unknown keys are therefore
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here never appeared in the input, because explicit nulls already
        // threw inside the loop. The first missing field in this argument order is the one
        // reported.
        return CaptureMetadataRequest(
            appName = appName ?: throw Util.missingProperty(
                "appName", "appName", reader
            ),
            appBuild = appBuild ?: throw Util.missingProperty(
                "appBuild", "appBuild", reader
            ),
            appVersion = appVersion ?: throw Util.missingProperty(
                "appVersion", "appVersion", reader
            ),
            deviceModel = deviceModel ?: throw Util.missingProperty(
                "deviceModel", "deviceModel", reader
            ),
            deviceWidth = deviceWidth ?: throw Util.missingProperty(
                "deviceWidth", "deviceWidth", reader
            ),
            deviceHeight = deviceHeight ?: throw Util.missingProperty(
                "deviceHeight", "deviceHeight", reader
            ),
            deviceOrientation = deviceOrientation ?: throw Util.missingProperty(
                "deviceOrientation", "deviceOrientation", reader
            ),
            deviceType = deviceType ?: throw Util.missingProperty(
                "deviceType", "deviceType", reader
            ),
            bundlePackageId = bundlePackageId ?: throw Util.missingProperty(
                "bundlePackageId", "bundlePackageId", reader
            ),
            sdkVersion = sdkVersion ?: throw Util.missingProperty(
                "sdkVersion", "sdkVersion", reader
            ),
            sdkName = sdkName ?: throw Util.missingProperty(
                "sdkName", "sdkName", reader
            ),
            osName = osName ?: throw Util.missingProperty(
                "osName", "osName", reader
            ),
            osVersion = osVersion ?: throw Util.missingProperty(
                "osVersion", "osVersion", reader
            ),
            insets = insets ?: throw Util.missingProperty(
                "insets", "insets", reader
            )
        )
    }

    /**
     * Every key is written whatever its value, so the output carries all fourteen names in
     * option-table order.
     */
    override fun toJson(writer: JsonWriter, value: CaptureMetadataRequest?) {
        // A null request is rejected instead of being written as JSON null. Wrapping this adapter
        // with nullSafe() handles null before the call reaches here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appName")
        stringAdapter.toJson(writer, value.appName)
        writer.name("appBuild")
        stringAdapter.toJson(writer, value.appBuild)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("deviceModel")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("deviceWidth")
        intAdapter.toJson(writer, value.deviceWidth)
        writer.name("deviceHeight")
        intAdapter.toJson(writer, value.deviceHeight)
        writer.name("deviceOrientation")
        stringAdapter.toJson(writer, value.deviceOrientation)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("bundlePackageId")
        stringAdapter.toJson(writer, value.bundlePackageId)
        writer.name("sdkVersion")
        stringAdapter.toJson(writer, value.sdkVersion)
        writer.name("sdkName")
        stringAdapter.toJson(writer, value.sdkName)
        writer.name("osName")
        stringAdapter.toJson(writer, value.osName)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("insets")
        insetsRequestAdapter.toJson(writer, value.insets)
        writer.endObject()
    }

    override fun toString(): String {
        // 44 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 22 for the
        // type name and 1 for the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("CaptureMetadataRequest")
            append(')')
        }
    }
}
