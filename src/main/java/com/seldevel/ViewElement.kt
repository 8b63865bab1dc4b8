package com.seldevel

/**
 * A view of a captured layout: its position and size in pixels, its type name and its children.
 */
data class ViewElement(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val type: String,
    val children: List<ViewElement>?,
)
