package com.velrovan.farsibible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.farsibible.Entity.roomEntity.favouriteVideo
import com.velrovan.farsibible.Entity.roomEntity.favouriteWallpaper
import com.velrovan.farsibible.databases.bibleDatabase

/** The favourite wallpapers and the liked videos, kept in the database. */
class mediaFavourite_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = bibleDatabase.getInstance(application).mediaFavouriteDao()

    fun favouriteWallpapers(): List<favouriteWallpaper> = dao.wallpapers()

    fun isFavouriteWallpaper(id: String): Boolean = dao.isWallpaper(id)

    /** Makes the wallpaper a favourite, or no longer one; returns whether it now is. */
    fun toggleWallpaper(wallpaper: favouriteWallpaper): Boolean {
        val now = !dao.isWallpaper(wallpaper.image_id)
        if (now) dao.insertWallpaper(wallpaper) else dao.deleteWallpaper(wallpaper.image_id)
        return now
    }

    fun favouriteVideos(): List<favouriteVideo> = dao.videos()

    fun likeVideo(video: favouriteVideo) = dao.insertVideo(video)
}
