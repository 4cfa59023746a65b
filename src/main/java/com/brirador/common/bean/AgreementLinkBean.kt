package com.brirador.common.bean

/**
 * One agreement page: type 1 user service agreement, 5 privacy policy, 9 mall service agreement.
 */
data class AgreementLinkBean(val type: Int, val url: String)
