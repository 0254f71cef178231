/*
 * Room DAO for the user's saved wallpapers and liked videos. Wallpapers can be listed, checked,
 * inserted and deleted by their string image_id, while videos can only be listed and inserted.
 */
package com.velrovan.farsibible.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.farsibible.Entity.roomEntity.favouriteVideo
import com.velrovan.farsibible.Entity.roomEntity.favouriteWallpaper

/** The favourite wallpapers and the liked videos. */
@Dao
interface mediaFavouriteDao {
    @Query("SELECT * FROM favouriteWallpaper")
    fun wallpapers(): List<favouriteWallpaper>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true, so an unknown id gives false.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favouriteWallpaper WHERE image_id = :id)")
    fun isWallpaper(id: String): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWallpaper(wallpaper: favouriteWallpaper)

    @Query("DELETE FROM favouriteWallpaper WHERE image_id = :id")
    fun deleteWallpaper(id: String)

    @Query("SELECT * FROM favouriteVideo")
    fun videos(): List<favouriteVideo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideo(video: favouriteVideo)
}
