/*
 * Checks the text helpers indentJson, slugify and toLowerCaseString and the confetti geometry
 * types Size and Vector.
 */
package util

import app.util.indentJson
import app.util.slugify
import app.util.toLowerCaseString
import geometry.Size
import geometry.Vector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.UUID

class TextAndGeometryTest {

    @Test
    fun textIsIndentedAndSlugified() {
        assertEquals("{\n  \"a\":1\n}", "{\"a\":1}".indentJson(2))
        // Commas and brackets inside quoted strings are left alone, the space after a comma is
        // dropped, and an empty object stays on one line.
        assertEquals("[\n  {},\n  \"x, [y]\"\n]", "[{}, \"x, [y]\"]".indentJson(2))
        // An unclosed bracket is returned as it came.
        assertEquals("{", "{".indentJson(2))
        assertEquals("", "".indentJson(2))

        // Letters are lowercased and each run of punctuation or whitespace becomes one hyphen.
        assertEquals("hello-world-2", "Hello, World!\n2".slugify())
        assertEquals("", "".slugify())
        assertEquals("0a1b2c3d-0000-4000-8000-00000000abcd", UUID.fromString("0A1B2C3D-0000-4000-8000-00000000ABCD").toLowerCaseString())
    }

    @Test
    fun confettiSizesNeedMassAndVectorsMove() {
        assertThrows(IllegalArgumentException::class.java) { Size(8, 0f) }
        // A mass of 0 is rejected both by construction and through copy.
        assertThrows(IllegalArgumentException::class.java) { Size.Medium.copy(mass = 0f) }
        assertEquals(listOf(Size(6, 4f), Size(8, 5f, 0.2f), Size(10, 6f)), listOf(Size.Small, Size.Medium, Size.Large))

        val vector = Vector(1f, 2f)
        val step = Vector(3f, -1f)
        vector.add(step)
        assertEquals(Vector(4f, 1f), vector)
        // addScaled adds the step times 2 in place, so (4, 1) + (6, -2) = (10, -1), and step
        // itself is unchanged.
        vector.addScaled(step, 2f)
        assertEquals(Vector(10f, -1f), vector)
        assertEquals(Vector(3f, -1f), step)
        vector.scale(0.5f)
        assertEquals(Vector(5f, -0.5f), vector)
    }
}
