package com.fenrivel.commonlib.utils

/**
 * Whole numbers written in Chinese numerals, as batch numbers are shown in titles
 * (1 → 一, 10 → 十, 12 → 十二, 105 → 一百零五, 20000 → 二万).
 */
object NumberToString {

    private const val DIGITS = "零一二三四五六七八九"
    private val UNITS = arrayOf("", "十", "百", "千")
    private val SECTIONS = arrayOf("", "万", "亿")

    /** [number] in Chinese numerals; negative numbers start with 负. */
    @JvmStatic
    fun foematInteger(number: Int): String {
        var rest = Math.abs(number.toLong())
        if (rest == 0L) return DIGITS[0].toString()
        // Four-digit sections, lowest first: 123456789 → 6789, 2345, 1
        val sections = ArrayList<Int>()
        while (rest > 0) {
            sections.add((rest % 10000).toInt())
            rest /= 10000
        }
        val text = StringBuilder()
        var zeroBefore = false
        for (i in sections.indices.reversed()) {
            val section = sections[i]
            if (section == 0) {
                zeroBefore = text.isNotEmpty()
                continue
            }
            // A gap to the higher section (a zero section or fewer than four digits) reads 零
            if (text.isNotEmpty() && (zeroBefore || section < 1000)) text.append(DIGITS[0])
            zeroBefore = false
            text.append(section(section)).append(SECTIONS[i])
        }
        // 10–19 at the start read 十…, not 一十…
        if (text.startsWith("一十")) text.deleteCharAt(0)
        return (if (number < 0) "负" else "") + text
    }

    /** 1..9999 in numerals: 1010 → 一千零一十. */
    private fun section(value: Int): String {
        val text = StringBuilder()
        var zero = false
        var unit = 1000
        for (i in 3 downTo 0) {
            val digit = value / unit % 10
            if (digit == 0) {
                zero = text.isNotEmpty()
            } else {
                if (zero) text.append(DIGITS[0])
                zero = false
                text.append(DIGITS[digit]).append(UNITS[i])
            }
            unit /= 10
        }
        return text.toString()
    }
}
