/*
 * Vibrates the device in one of three patterns, chosen by a type string.
 */
package com.elvotix.yhb.utils

import android.content.Context
import android.os.Vibrator

/**
 * 描述：震动工具库
 */
object ShockUtils {

	private lateinit var vibrator: Vibrator

	fun shock(context: Context, type: String? = "Heavy") {
		if (!::vibrator.isInitialized) {
			vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
		}
		// "Light" gives a single 50 ms buzz. "Medium" gives two 100 ms pulses and the default
		// gives three 150 ms pulses. A null or unknown type also gives the default, and -1 means
		// no pattern repeats.
		when (type) {
			"Light" -> vibrator.vibrate(50)
			"Medium" -> vibrator.vibrate(longArrayOf(100, 100, 100, 100), -1)
			else -> vibrator.vibrate(longArrayOf(100, 150, 100, 150, 100, 150), -1)
		}
	}
}
