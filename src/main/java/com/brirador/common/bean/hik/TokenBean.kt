/*
 * A single-field reply that getToken returns as the first record of its reply.
 */
package com.brirador.common.bean.hik

data class TokenBean(val accessToken: String)
