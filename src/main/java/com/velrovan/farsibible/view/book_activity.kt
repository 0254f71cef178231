package com.velrovan.farsibible.view

/** The chapter moves of the reader's footer: moves to a chapter of the current book and answers the book to load for it. */
class book_activity {
    fun getbooknum(chapter: String): String {
        chapernum.value = chapter.toInt()
        return utils.booknum.value.toString()
    }
}
