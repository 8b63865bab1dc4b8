/*
 * Four integer insets carried by capture metadata, with a generated Moshi adapter.
 */
package com.seldevel.data.remote.customerapi.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InsetsRequest(
    val left: Int,
    val right: Int,
    val top: Int,
    val bottom: Int
)
