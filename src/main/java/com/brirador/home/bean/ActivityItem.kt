package com.brirador.home.bean

/** The texts one activity card shows. */
data class ActivityItem(
    val name: String,
    val pictureUrls: String,
    val date: String,
    val count: String,
    val precinctName: String
)
