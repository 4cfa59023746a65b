package com.brirador.core

/**
 * 模块：以名字区分
 */
abstract class BaseModule(val name: String)
