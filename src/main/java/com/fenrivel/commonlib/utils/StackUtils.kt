package com.fenrivel.commonlib.utils

import android.app.Activity

/**
 * The open activities, oldest first. Every BaseSkinActivity adds itself in onCreate and removes
 * itself in onDestroy.
 */
class StackUtils private constructor() {

    private val activities = ArrayList<Activity>()

    @Synchronized
    fun add(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    @Synchronized
    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every open activity. */
    fun finishAll() {
        for (activity in snapshot()) {
            if (!activity.isFinishing) activity.finish()
        }
        synchronized(this) { activities.clear() }
    }

    /** Finishes every open activity except those of class [cls]. */
    fun finishActivityExceptOne(cls: Class<*>) {
        for (activity in snapshot()) {
            if (activity.javaClass != cls) {
                if (!activity.isFinishing) activity.finish()
                remove(activity)
            }
        }
    }

    @Synchronized
    private fun snapshot(): List<Activity> = ArrayList(activities)

    companion object {
        private val instance = StackUtils()

        @JvmStatic
        fun getInstance(): StackUtils = instance
    }
}
