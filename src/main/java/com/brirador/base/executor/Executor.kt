/*
 * Runs tasks on one shared fixed pool of three threads; a fourth task waits in the pool's queue
 * until a thread is free.
 */
package com.brirador.base.executor

import java.util.concurrent.Executors

/**
 * 在后台线程执行 (如数据库操作)
 */
object Executor {
    private val pool = Executors.newFixedThreadPool(3)

    fun execute(runnable: Runnable) {
        pool.execute(runnable)
    }
}
