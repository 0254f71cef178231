package com.velrovan.farsibible.model

/** One text quote as the content server sends it. */
data class textquotesApiData(val quotes_name: String, val author: String)

/** The content server's answer with the text quotes of a category. */
data class textquotesApiResponse(val data: List<textquotesApiData>)

/** An image category of the quotes, with its cover image's URL. */
data class imagecategoryApiData(val category_id: String, val category_name: String, val category_image: String)

/** One image of an image category. */
data class imageApiData(val id: String, val image: String)
