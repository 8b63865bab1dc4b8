package com.seldevel.data.remote.seldevel.response

import he.h_2
import he.m_2
import he.s_2
import he.v

import je.c_2

import ti.b0_2

/**
 * The error string is required. An explicit null throws while it is read, and a key that never
 * appears throws after the loop.
 */
public class PushErrorResponseJsonAdapter(
    moshi: v,
) : h_2<PushErrorResponse>() {
    private val options: m_2.b_2 = m_2.b_2.a("error")

    private val stringAdapter: h_2<String> = moshi.f<String>(String::class.java, b0_2.f(), "error")

    /**
     * Capacity 39 is exact: 21 prefix characters, 17 for the type name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PushErrorResponse").append(')')
    }

    override fun fromJson(reader: m_2): PushErrorResponse {
        var error: String? = null

        reader.d()
        while (reader.p()) {
            when (reader.x1(options)) {
                -1 -> {
                    reader.B1()
                    reader.C1()
                }

                0 ->
                    error = stringAdapter.fromJson(reader) ?: throw c_2.w(
                        "error",
                        "error",
                        reader,
                    )
            }
        }
        reader.i()
        return PushErrorResponse(
            error = error ?: throw c_2.o(
                "error",
                "error",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: s_2,
        value_: PushErrorResponse?,
    ) {
        // Null is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.h()
        writer.P0("error")
        stringAdapter.toJson(writer, value_.error)
        writer.z()
    }
}
