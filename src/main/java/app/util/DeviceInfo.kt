/*
 * Wraps a Context to answer device and app questions: a display name for the device, the current
 * locale tag and orientation, the app's label and version, string resources, and whether an intent
 * can be handled. Package lookups go through the compat PackageManager extensions, so they use the
 * flag-object overloads on Android 13 and later. The properties read from the context each time
 * they are accessed.
 */
package app.util

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class DeviceInfo(val context: Context) {

    val deviceName: String
        get() {

            val model = Build.MODEL.lowercase()
            val manufacturer = Build.MANUFACTURER.lowercase()

            // Avoids repeating the maker, compared without regard to case: manufacturer "acme"
            // with model "Acme X1" yields "Acme X1", and with model "X1" it also yields "Acme X1".
            return if (model.startsWith(manufacturer))
                capitalize(Build.MODEL)
            else
                "${capitalize(Build.MANUFACTURER)} ${Build.MODEL}"

        }
    val languageTag: String
        get() = getCurrentLocale(context).toLanguageTag()

    val orientation: String
        get() = when (context.resources.configuration.orientation) {
            // Any value other than landscape, including undefined, is reported as portrait.
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> "portrait"
        }

    val packageManager: PackageManager
        get() = context.packageManager

    val packageName: String
        get() = context.packageName

    fun capitalize(str: String): String {

        // Only a lowercase first character changes, using the current locale, so "abc" becomes
        // "Abc". "Xyz" and an empty string come back unchanged.
        return if (str.isNotEmpty()) {

            val first = str[0]
            val indexOfRest = 1

            val head = if (first.isLowerCase())
                first.uppercase(getCurrentLocale(context))
            else
                first.toString()

            val tail = str.substring(indexOfRest)

            "$head$tail"

        } else {

            str

        }

    }

    fun getAppLabel(): String {
        return context.applicationInfo.loadLabel(packageManager).toString()
    }

    fun getApplication(): Application {
        return context.applicationContext as Application
    }

    fun getCurrentLocale(context: Context): Locale {
        // Takes the first locale in the configuration's list, which is the highest-priority one.
        return context.resources.configuration.locales[0]
    }

    fun getString(id: Int): String {
        return context.getString(id)
    }

    fun getFormattedString(id: Int, vararg format: Any): String {
        return context.getString(id, *format)
    }

    fun canResolveIntent(intent: Intent): Boolean {
        // MATCH_DEFAULT_ONLY limits the match to activities that accept the DEFAULT category,
        // which startActivity requires for implicit intents.
        return packageManager.resolveActivityCompat(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        ) != null
    }

    fun getVersionCode(): Long {

        // From API 28, longVersionCode also carries versionCodeMajor in its upper 32 bits. Older
        // releases only have the int versionCode, which is widened here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageManager.getPackageInfoCompat(packageName, 0).longVersionCode
        }

        @Suppress("DEPRECATION")
        return packageManager.getPackageInfo(packageName, 0).versionCode.toLong()

    }

    fun getVersionName(): String {
        return packageManager.getPackageInfoCompat(packageName, 0).versionName
    }

    fun startIntent(intent: Intent) {
        context.startActivity(intent)
    }

    fun isTablet(): Boolean {
        return ScreenClass(context).isTablet()
    }

}
