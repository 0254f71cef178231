package com.velrovan.farsibible.apiServices

import com.velrovan.farsibible.Entity.roomEntity.favouriteVideo
import com.velrovan.farsibible.Entity.roomEntity.favouriteWallpaper
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.farsibible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.farsibible.model.appSettings
import com.velrovan.farsibible.model.mediaCategory
import com.velrovan.farsibible.model.imageApiData
import com.velrovan.farsibible.model.imagecategoryApiData
import com.velrovan.farsibible.model.textquotesApiResponse
import com.velrovan.farsibible.model.updateDeviceToken
import com.velrovan.farsibible.view.utils
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The app's content server, reached at utils.baseUrl. */
interface ApiServices {
    /** Records that a push notification was opened on this device. */
    @FormUrlEncoded
    @POST("push/open")
    fun fetchPushNotify(
        @Field("app_id") appId: Int,
        @Field("package_name") packageName: String,
        @Field("device_id") deviceUdid: String,
        @Field("push_value") pushValue: String
    ): Call<updateDeviceToken>?

    /** Sends the user's feedback, written on the screen screen_name. */
    @FormUrlEncoded
    @POST("feedback")
    fun sendFeedback(
        @Field("package_name") packageName: String,
        @Field("screen_name") screenName: String,
        @Field("message") message: String
    ): Call<updateDeviceToken>

    /** The settings of the app with this package name. */
    @GET("settings")
    fun fetchSettings(@Query("package") packageName: String): Call<appSettings>

    /** The wallpaper categories of the app with this id (the stored "wallcatid"). */
    @GET("wallpaper/categories")
    fun wallpaperCategories(@Query("appId") appId: String): Call<List<mediaCategory>>

    /** The wallpapers of one category. */
    @GET("wallpaper/images")
    fun wallpapers(@Query("categoryId") categoryId: String): Call<List<favouriteWallpaper>>

    /** The video categories of the app with this id (the stored "videocatid"). */
    @GET("video/categories")
    fun videoCategories(@Query("appId") appId: String): Call<List<mediaCategory>>

    /** The videos of one category. */
    @GET("video/list")
    fun videos(@Query("categoryId") categoryId: String): Call<List<favouriteVideo>>

    /** Reports a video as unsuitable. */
    @FormUrlEncoded
    @POST("video/report")
    fun reportVideo(@Field("video_id") videoId: String, @Field("package_name") packageName: String): Call<updateDeviceToken>
    /** The reading-plan categories. */
    @GET("readingplans/categories")
    fun readingPlanCategories(): Call<List<readingbible_category>>

    /** The reading plans of a category (all without one) whose name or description holds the search word. */
    @GET("readingplans/plans")
    fun readingPlans(@Query("category_id") categoryId: String?, @Query("search") search: String?): Call<List<readingPlan_planDetails>>
    // ---- quotes: the text quotes of a category, the image categories under a category, a category's images
    @GET("quotes")
    fun fetchTextQuotes(@Query("catid") catId: String): Call<textquotesApiResponse>

    @GET("quotes/imagecategories")
    fun fetchImageCategories(@Query("catid") catId: String): Call<List<imagecategoryApiData>>

    @GET("quotes/images")
    fun fetchImages(@Query("categoryid") categoryId: String): Call<List<imageApiData>>
}

object Api {
    fun contentServer(): ApiServices = Retrofit.Builder()
        .baseUrl(utils.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiServices::class.java)
}
