package com.brirador.common.bean.server

/**
 * A backend server: display name and base address.
 */
data class ServerBean(val name: String, val address: String)
