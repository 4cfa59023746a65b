package com.brirador.common.bean.home

import com.brirador.common.contract.BaseCustomViewModel

/**
 * The reply to a precinct switch: the switched precinct's phone numbers.
 */
data class PrecinctServiceBean(
    val companyCall: String,
    val serviceCall: String
) : BaseCustomViewModel()
