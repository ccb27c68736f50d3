package com.fenrivel.commonlib.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's SharedPreferences under [name]; reads fall back to [default].
 * Every read and write goes to the preferences, so a delegate always sees the latest value.
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getPreference(name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = Delegate.setValue(name, value)

    @Suppress("UNCHECKED_CAST")
    private fun getPreference(name: String, default: T): T = with(Delegate.prefs) {
        val res: Any? = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can not be saved into Preferences")
        }
        res as T
    }

    companion object Delegate {
        private const val FILE_NAME = "com.fenrivel.preference"
        private lateinit var context: Context

        /** Called once by the Application before any preference is read. */
        fun setContext(context: Context) {
            this.context = context.applicationContext
        }

        internal val prefs: SharedPreferences
            get() = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

        /** Stores [value] by its runtime type; null removes the key. */
        fun setValue(name: String, value: Any?) = with(prefs.edit()) {
            when (value) {
                null -> remove(name)
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> putString(name, value.toString())
            }
        }.apply()
    }
}
