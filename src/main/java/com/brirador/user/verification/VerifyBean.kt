/*
 * Holds the fields parsed from the code-request reply; only SMSCode is read here.
 */
package com.brirador.user.verification

data class VerifyBean(
    val ActivityOnTime: Boolean,
    val MobilePhone: String,
    val SMSCode: String,
    val needLimit: Boolean,
    val useReportConfig: Boolean
)
