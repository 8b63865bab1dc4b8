/*
 * Checks the Android helpers under Robolectric: DeviceInfo reading device, locale, configuration
 * and package data, the PackageManager compat lookup, dp conversion through withDensity,
 * IntentLauncher's browser and Custom Tabs intents, and ComponentHost filling in view-tree owners.
 * ShadowBuild sets manufacturer and model, setQualifiers changes locale, orientation and smallest
 * width, and the shadow package manager and application record package info, resolvable intents
 * and started activities.
 */
package util

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager.NameNotFoundException
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import app.util.ComponentHost
import app.util.DeviceInfo
import app.util.IntentLauncher
import app.util.getPackageInfoCompat
import app.util.withDensity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class AndroidUtilTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One DeviceInfo is read throughout, so its getters must reflect changes made after
     * construction, such as new qualifiers.
     */
    private val info = DeviceInfo(app)

    @Test
    fun deviceInfoReadsTheDeviceAndApp() {
        ShadowBuild.setManufacturer("acme")
        ShadowBuild.setModel("Acme X1")
        // A model that already begins with the manufacturer is returned as it is.
        assertEquals("Acme X1", info.deviceName)
        ShadowBuild.setModel("X1")
        // Otherwise the manufacturer is capitalised and prefixed, so acme with X1 gives Acme X1.
        assertEquals("Acme X1", info.deviceName)
        assertEquals("", info.capitalize(""))

        RuntimeEnvironment.setQualifiers("fr-rCA-sw599dp-land")
        assertEquals("fr-CA", info.languageTag)
        assertEquals("landscape", info.orientation)
        // A smallest width of 599dp is just below the tablet threshold, which 600dp reaches.
        assertFalse(info.isTablet())
        RuntimeEnvironment.setQualifiers("sw600dp-port")
        assertEquals("portrait", info.orientation)
        assertTrue(info.isTablet())

        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            versionName = "2.1"
            longVersionCode = 21
        }
        assertEquals("2.1", info.getVersionName())
        assertEquals(21L, info.getVersionCode())
        // No label is set for this package, so the package name comes back.
        assertEquals(app.packageName, info.getAppLabel())
        assertEquals("OK", info.getString(android.R.string.ok))
        // The string has no format placeholder, so the argument changes nothing.
        assertEquals("OK", info.getFormattedString(android.R.string.ok, 1))

        val intent = Intent("com.example.SHOW")
        // Nothing resolves the custom action until a ResolveInfo is registered for it.
        assertFalse(info.canResolveIntent(intent))
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Show" }
        })
        assertTrue(info.canResolveIntent(intent))
        // The new-task flag is needed because the intent is started from the application context.
        info.startIntent(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        assertEquals("com.example.SHOW", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun packageManagerCompatCallsFindInstalledPackagesOnly() {
        val pm = app.packageManager
        assertEquals(app.packageName, pm.getPackageInfoCompat(app.packageName, 0).packageName)
        // A package that is not installed surfaces as NameNotFoundException.
        assertThrows(NameNotFoundException::class.java) { pm.getPackageInfoCompat("com.example.missing", 0) }

        // Robolectric's package manager does not serve getActivityInfo with ComponentInfoFlags.
    }

    @Test
    fun densityConvertsPixelsToDp() {
        // At density 2.75 each value is divided and rounded to nearest: 45 / 2.75 = 16.36 gives
        // 16, 90 / 2.75 = 32.73 gives 33, 1080 / 2.75 = 392.7 gives 393.
        app.resources.displayMetrics.density = 2.75f
        assertEquals(16, app.withDensity { toDpInt(45) })
        assertEquals(Rect(0, 16, 33, 36), app.withDensity { toDpRect(Rect(0, 45, 90, 100)) })
        // withDensity works on a View as well as a Context, and insets convert side by side: 2, 5,
        // 8, 11 become 1, 2, 3, 4.
        assertEquals(Insets.of(1, 2, 3, 4), View(app).withDensity { toDpRectF(Insets.of(2, 5, 8, 11)) })
        assertEquals(Size(393, 873), View(app).withDensity { toDpSize(Size(1080, 2400)) })
    }

    @Test
    fun intentLauncherOpensLinks() {
        val uri = Uri.parse("https://example.com/help")
        IntentLauncher(app).openInBrowser(uri)
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(uri, browser.data)
        // The browser intent carries exactly the new-task flag and no other.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, browser.flags)

        IntentLauncher(app).openInCustomTab(uri)
        val tab = shadowOf(app).nextStartedActivity
        assertEquals(uri, tab.data)
        // The Custom Tabs session extra is present, and since other flags may be set, only the
        // new-task bit is checked.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, tab.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun componentHostFillsMissingViewTreeOwners() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = ComponentHost()
        val events = mutableListOf<Lifecycle.Event>()
        host.lifecycle.addObserver(LifecycleEventObserver { _, event -> events += event })
        val view = FrameLayout(activity)
        // This view already has a lifecycle owner, which initViewTreeOwners must keep.
        val owned = FrameLayout(activity).apply { setViewTreeLifecycleOwner(ComponentHost()) }
        val kept = owned.findViewTreeLifecycleOwner()

        host.initViewTreeOwners(view, activity)
        // Calling it twice leaves the host RESUMED yet dispatches ON_CREATE only once.
        host.initViewTreeOwners(owned, activity)

        assertSame(host, view.findViewTreeLifecycleOwner())
        assertSame(host, view.findViewTreeViewModelStoreOwner())
        assertSame(host, view.findViewTreeSavedStateRegistryOwner())
        assertSame(host, view.findViewTreeOnBackPressedDispatcherOwner())
        // Existing owners are kept while missing ones, such as the view model store owner here,
        // are filled with the host.
        assertSame(kept, owned.findViewTreeLifecycleOwner())
        assertSame(host, owned.findViewTreeViewModelStoreOwner())
        assertEquals(Lifecycle.State.RESUMED, host.lifecycle.currentState)
        assertEquals(1, events.count { it == Lifecycle.Event.ON_CREATE })

        // An activity that sets its owners on the decor view hands those on.
        val component = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        component.setContentView(FrameLayout(component))
        val hosted = FrameLayout(component)
        ComponentHost().initViewTreeOwners(hosted, component)
        // Owners set on the activity's decor view take precedence over the host's own.
        assertSame(component, hosted.findViewTreeLifecycleOwner())
    }
}
