/*
 * Spans the PackageManager API change: on Android 13 (TIRAMISU) and later, each call wraps the int
 * flags in the matching flag object, and on earlier releases it uses the deprecated int overload.
 * Results and exceptions pass straight through from the platform call.
 */
package app.util

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

/**
 * Throws PackageManager.NameNotFoundException on either branch if the package is not installed.
 */
fun PackageManager.getPackageInfoCompat(
    packageName: String,
    flags: Int
): PackageInfo = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    else ->
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
}

fun PackageManager.getActivityInfoCompat(componentName: ComponentName, flags: Int): ActivityInfo {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            getActivityInfo(
                componentName,
                PackageManager.ComponentInfoFlags.of(flags.toLong())
            )
        else ->
            @Suppress("DEPRECATION")
            getActivityInfo(componentName, flags)
    }
}

/**
 * Returns null when no activity matches, which DeviceInfo.canResolveIntent turns into false.
 */
fun PackageManager.resolveActivityCompat(
    intent: Intent,
    flags: Int
): ResolveInfo? {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            resolveActivity(
                intent,
                PackageManager.ResolveInfoFlags.of(flags.toLong())
            )
        else -> @Suppress("DEPRECATION") resolveActivity(intent, flags)
    }
}
