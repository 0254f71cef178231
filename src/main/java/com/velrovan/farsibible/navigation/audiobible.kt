/*
 * Groups one audio Bible response: a BibleApp list, its Data and a result string.
 */
package com.velrovan.farsibible.navigation

import com.velrovan.farsibible.Entity.ApiEntity.audiobible.BibleApp
import com.velrovan.farsibible.Entity.ApiEntity.audiobible.Data

data class audiobible(
    val bibleAppList: List<BibleApp>,
    val data: Data,
    val result: String
)
