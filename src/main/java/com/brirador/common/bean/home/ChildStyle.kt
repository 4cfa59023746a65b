/*
 * One code-and-value pair inside a Style, found by its code through getChildStyle.
 */
package com.brirador.common.bean.home

import java.io.Serializable

data class ChildStyle(val styleCode: String, val styleValue: String) : Serializable
