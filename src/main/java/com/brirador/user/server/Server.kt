package com.brirador.user.server

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A backend server the app can use: its display name and its address.
 */
@Entity(tableName = "server")
data class Server(val name: String, val address: String) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
