/*
 * Keeps both ids in a private preferences file. apply updates memory at once and writes to disk
 * later. getId gives an empty string when no user id is stored, and setSessionId(null) removes the
 * session id.
 */
package app.session

import android.content.Context

/**
 * The user id and the session id, kept in SharedPreferences.
 */
class SessionStore(context: Context) {

    private val preferences = context.getSharedPreferences("session_store", Context.MODE_PRIVATE)

    fun getId(): String = preferences.getString(USER_ID, null) ?: ""

    fun setId(id: String) {
        preferences.edit().putString(USER_ID, id).apply()
    }

    fun currentId(): String? = preferences.getString(SESSION_ID, null)

    fun setSessionId(id: String?) {
        preferences.edit().putString(SESSION_ID, id).apply()
    }

    companion object {
        private const val USER_ID = "user_id"
        private const val SESSION_ID = "session_id"
    }
}
