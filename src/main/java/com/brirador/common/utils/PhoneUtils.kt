package com.brirador.common.utils

object PhoneUtils {

    /** Hides the middle four digits of an 11-digit number: 13812345678 -> 138****5678. */
    @JvmStatic
    fun blurPhone(phone: String?): String? {
        return phone?.replace(Regex("^(\\d{3})\\d{4}(\\d{4})$"), "$1****$2")
    }
}
