package com.brirador.ability.pay.alipay

/**
 * 支付宝支付结果，resultStatus：9000 成功，8000 处理中，4000 失败，6001 取消
 */
data class PayResult(val resultStatus: String?, val memo: String?)
