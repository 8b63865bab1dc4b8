package geometry

/**
 * Operations mutate in place, so equality and hash change with x and y.
 */
data class Vector(var x: Float = 0f, var y: Float = 0f) {

  fun add(v: Vector) {
    x += v.x
    y += v.y
  }

  // Adds `v` multiplied by `factor`, leaving `v` unchanged.
  fun addScaled(v: Vector, factor: Float) {
    x += v.x * factor
    y += v.y * factor
  }

  fun scale(factor: Float) {
    x *= factor
    y *= factor
  }
}
