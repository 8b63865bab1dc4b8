package com.seldevel.data.remote.seldevel.response

import he.h_2
import he.m_2
import he.s_2
import he.v

import je.c_2

import ti.b0_2

/**
 * The ok key is required. A null value throws while it is read, and a key that never appears
 * throws after the loop.
 */
public class HealthCheckResponseJsonAdapter(
    moshi: v,
) : h_2<HealthCheckResponse>() {
    private val options: m_2.b_2 = m_2.b_2.a("ok")

    private val booleanAdapter: h_2<Boolean> = moshi.f<Boolean>(Boolean::class.java, b0_2.f(), "ok")

    /**
     * Capacity 41 fits exactly: 21 prefix characters, 19 for the type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("HealthCheckResponse").append(')')
    }

    override fun fromJson(reader: m_2): HealthCheckResponse {
        var ok: Boolean? = null

        reader.d()
        while (reader.p()) {
            when (reader.x1(options)) {
                -1 -> {
                    reader.B1()
                    reader.C1()
                }

                0 ->
                    ok = booleanAdapter.fromJson(reader) ?: throw c_2.w(
                        "ok",
                        "ok",
                        reader,
                    )
            }
        }
        reader.i()
        return HealthCheckResponse(
            ok = ok ?: throw c_2.o(
                "ok",
                "ok",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: s_2,
        value_: HealthCheckResponse?,
    ) {
        // Null is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.h()
        writer.P0("ok")
        booleanAdapter.toJson(writer, value_.ok)
        writer.z()
    }
}
