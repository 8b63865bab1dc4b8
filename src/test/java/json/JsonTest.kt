/*
 * Checks JSON through the shared MoshiBuilder instance. It covers a capture request round trip
 * through its generated adapter, reading a qualification response and two small responses, and the
 * rules for missing, null and unknown keys.
 */
package json

import com.seldevel.ViewElement
import com.seldevel.data.remote.MoshiBuilder
import com.seldevel.data.remote.customerapi.request.CaptureMetadataRequest
import com.seldevel.data.remote.customerapi.request.CaptureRequest
import com.seldevel.data.remote.customerapi.request.InsetsRequest
import com.seldevel.data.remote.seldevel.response.ExperimentResponse
import com.seldevel.data.remote.seldevel.response.HealthCheckResponse
import com.seldevel.data.remote.seldevel.response.PushErrorResponse
import com.seldevel.data.remote.seldevel.response.QualifyResponse
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date
import java.util.UUID

class JsonTest {

    private val moshi = MoshiBuilder.moshi

    @Test
    fun captureRequestRoundTrips() {
        // The layout has two levels, so the nested children list is written and read back.
        val layout = ViewElement(0, 0, 1080, 1920, "FrameLayout", listOf(ViewElement(10, 20, 300, 40, "TextView", null)))
        val metadata = CaptureMetadataRequest(
            "Shop", "42", "1.2.0", "Pixel 8", 1080, 1920, "portrait", "phone", "com.example.shop",
            "3.1", "android-sdk", "Android", "15", InsetsRequest(0, 0, 24, 48)
        )
        // The millisecond part of the date checks that the RFC 3339 adapter keeps milliseconds,
        // which the equality below needs.
        val request = CaptureRequest(UUID.randomUUID(), "app-1", "Home", null, layout, metadata, Date(1_700_000_000_123))
        val adapter = moshi.adapter(CaptureRequest::class.java)

        // serializeNulls writes the null argument as an explicit null instead of dropping its key,
        // so all seven keys appear.
        val json = adapter.serializeNulls().toJson(request)

        // Moshi wraps the adapters it looks up in nullSafe. The name shows that the generated
        // adapter was chosen rather than the reflective factory.
        assertEquals("GeneratedJsonAdapter(CaptureRequest).nullSafe()", adapter.toString())
        val keys = moshi.adapter(Map::class.java).fromJson(json)!!.keys
        assertEquals(setOf("id", "appId", "displayName", "screenshotImageUrl", "layout", "metadata", "timestamp"), keys)
        assertEquals(request, adapter.fromJson(json))
        assertEquals(metadata, moshi.adapter(CaptureMetadataRequest::class.java).fromJson(moshi.adapter(CaptureMetadataRequest::class.java).toJson(metadata)))
    }

    @Test
    fun responsesAreRead() {
        val experienceId = UUID.randomUUID()
        val experimentId = UUID.randomUUID()
        // The second experience has a fixed UUID, and only its name is checked.
        val json = """{"experiences":[{"id":"$experienceId","name":"Welcome"},{"id":"${UUID(0, 1)}","name":"Tour"}],
            "experiments":[{"group":"control","experiment_id":"$experimentId","experience_id":"$experienceId",
            "goal_id":"goal-1","content_type":"modal"}],"performed_qualification":false,"qualification_reason":"cached"}"""

        val response = moshi.adapter(QualifyResponse::class.java).fromJson(json)!!

        assertEquals(listOf("Welcome", "Tour"), response.experiences.map { it.name })
        assertEquals(experienceId, response.experiences[0].id)
        // A single data-class equality checks all five fields, including both UUIDs read by
        // UUIDAdapter.
        assertEquals(ExperimentResponse("control", experimentId, experienceId, "goal-1", "modal"), response.experiments!!.single())
        assertEquals(false, response.performedQualification)
        assertEquals("cached", response.qualificationReason)
        assertEquals(HealthCheckResponse(true), moshi.adapter(HealthCheckResponse::class.java).fromJson("""{"ok":true}"""))
        assertEquals(PushErrorResponse("expired"), moshi.adapter(PushErrorResponse::class.java).fromJson("""{"error":"expired"}"""))
    }

    @Test
    fun requiredKeysAreEnforcedAndUnknownKeysSkipped() {
        val adapter = moshi.adapter(ExperimentResponse::class.java)
        val id = UUID.randomUUID()
        // This is left without its closing brace, so each case can edit the body and then append
        // "}" itself.
        val complete = """{"group":"a","experiment_id":"$id","experience_id":"$id","goal_id":"g","content_type":"c""""

        val missing = assertThrows(JsonDataException::class.java) {
            // Dropping the goal_id pair must fail with an error that names the missing key.
            adapter.fromJson(complete.replace(""","goal_id":"g"""", "") + "}")
        }
        assertTrue(missing.message, missing.message!!.contains("goal_id"))
        val explicitNull = assertThrows(JsonDataException::class.java) {
            // The only id followed by ,"goal is the experience_id value, so that value becomes
            // null and the error names experience_id.
            adapter.fromJson(complete.replace("\"$id\",\"goal", "null,\"goal") + "}")
        }
        assertTrue(explicitNull.message, explicitNull.message!!.contains("experience_id"))
        assertThrows(JsonDataException::class.java) { moshi.adapter(PushErrorResponse::class.java).fromJson("{}") }
        // An explicit null for a non-null Boolean fails just like a missing key.
        assertThrows(JsonDataException::class.java) { moshi.adapter(HealthCheckResponse::class.java).fromJson("""{"ok":null}""") }

        // An unknown key with a nested value is skipped whole, and the known fields are still
        // read.
        assertEquals("g", adapter.fromJson(complete + ""","extra":{"nested":[1,2]}}""")!!.goalId)
    }
}
