/*
 * Stores strings in a private SharedPreferences file through one lazily created instance, with the
 * G_* constants available as keys. When App.getContext() returns null, every method does nothing
 * and reads give an empty string.
 */
package com.jaldatra.footballjersey.utility

import android.content.Context
import android.content.SharedPreferences
import com.jaldatra.footballjersey.App

class EsportPreferences private constructor() {

    companion object {
        private var preference: EsportPreferences? = null
        const val PREF_NAME = "esport_preferences"
        const val G_OPEN = "G_OPEN"
        const val G_INTERSTITIAL = "G_INTERSTITIAL"
        const val G_NATIVE = "G_NATIVE"
        const val G_BANNER = "G_BANNER"
        const val G_FB = "G_FB"

        fun getInstance() = preference ?: EsportPreferences().also { preference = it }
    }

    /**
     * Resolved on first use, so the context must be available by then; a null result stays cached
     * for this instance.
     */
    private val preferences: SharedPreferences? by lazy {
        App.getContext()?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun setStringPreference(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun getStringPreference(key: String): String {
        return preferences?.getString(key, "") ?: ""
    }

    fun clearPreferences() {
        preferences?.edit()?.clear()?.apply()
    }
}
