/*
 * Builds one Moshi instance on first use. Adapters registered with add are consulted in order, so
 * UUID and Date values reach these adapters before the reflective factory. nullSafe handles JSON
 * null itself, so UUIDAdapter only ever sees non-null values.
 */
package com.seldevel.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import java.util.UUID

/**
 * The one Moshi of the library. Classes with a generated adapter class use it; the Kotlin factory,
 * added last, reads and writes the others by reflection.
 */
object MoshiBuilder {

    val moshi: Moshi = Moshi.Builder()
        .add(UUID::class.java, UUIDAdapter().nullSafe())
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    // A UUID is written as its string form.
    private class UUIDAdapter : JsonAdapter<UUID>() {

        // UUID.fromString throws IllegalArgumentException on text that is not a UUID.
        override fun fromJson(reader: JsonReader): UUID = UUID.fromString(reader.nextString())

        override fun toJson(writer: JsonWriter, value: UUID?) {
            writer.value(value.toString())
        }
    }
}
