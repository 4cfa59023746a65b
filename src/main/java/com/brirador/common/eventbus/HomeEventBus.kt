package com.brirador.common.eventbus

/**
 * Posted to the main screen; type 1: the precinct changed, reload the houses.
 */
class HomeEventBus(val type: Int)
