/*
 * Room queries on the server table. The LiveData reads are re-run by Room when the table changes
 * and deliver to observers. The queries with plain return types run at once on the calling thread.
 */
package com.brirador.user.server

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ServerDao {

    @Query("SELECT * FROM server ORDER BY id")
    fun getAll(): LiveData<List<Server>>

    /**
     * Counts rows where both columns match; a row with the same name but another address is not
     * counted.
     */
    @Query("SELECT COUNT(*) FROM server WHERE name = :name AND address = :address")
    fun getCount(name: String, address: String): Int

    /**
     * Returns the new row id. An entity whose id is still 0 lets autoGenerate assign one.
     */
    @Insert
    fun insert(server: Server): Long

    @Delete
    fun delete(server: Server)

    /**
     * Without ORDER BY, LIMIT 1 does not fix which row is returned when several share a name.
     */
    @Query("SELECT * FROM server WHERE name = :name LIMIT 1")
    fun getByName(name: String): LiveData<Server?>

    /** The same row as [getByName], read at once (on a worker thread). */
    @Query("SELECT * FROM server WHERE name = :name LIMIT 1")
    fun findByName(name: String): Server?

    @Update
    fun update(server: Server)
}
