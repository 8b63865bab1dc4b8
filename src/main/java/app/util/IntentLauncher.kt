/*
 * Opens a URI either in a Custom Tab or in whichever app handles ACTION_VIEW, setting
 * FLAG_ACTIVITY_NEW_TASK so that a non-activity context can start it.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

class IntentLauncher(var context: Context) {

    fun openInCustomTab(uri: Uri) {
        CustomTabsIntent.Builder().build().let {
            it.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            it.launchUrl(context, uri)
        }
    }

    fun openInBrowser(uri: Uri) {

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)

    }

}
