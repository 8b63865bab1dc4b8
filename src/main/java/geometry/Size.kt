/*
 * Describes an item's size in dp with a mass and mass variance, and rejects a zero mass at
 * construction.
 */
package geometry

data class Size(
  val sizeInDp: Int,
  val mass: Float = 5f,
  val massVariance: Float = 0.2f
) {

  companion object {
    val Small = Size(6, 4f)
    val Medium = Size(8)
    val Large = Size(10, 6f)
  }

  init {
    require(this.mass != 0f) { "mass=$mass must be != 0" }
  }
}
