package com.brirador.common.bean.web

/**
 * The payment page's "Request" parameter: the house to pay for.
 */
data class H5ChargePayInfo(val PayFlow: Data)
