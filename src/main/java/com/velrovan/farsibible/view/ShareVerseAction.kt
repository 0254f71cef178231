/*
 * Invoked as a no-argument callback, it hides the keyboard, builds share text for the verse at
 * index in allBooksContent, clears shareBitmap and opens customShare.
 */
package com.velrovan.farsibible.view

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velrovan.farsibible.Entity.roomEntity.Book
import com.velrovan.farsibible.Entity.roomEntity.verse

    class ShareVerseAction(private val keyboardController: SoftwareKeyboardController?,
                           private val index: Int) :()->Unit {
        override fun invoke() {
            keyboardController?.hide()
            val chapterbook = biblebooks.find {
                it.book_num == allBooksContent[index].book_num
            }?.title
            // Stored numbers are zero-based, so chapter_num 2 and verse_num 15 show as "3 : 16";
            // APPTYPE 2 drops the chapter.
            shareText =  "${ chapterbook} ${ if (utils.APPTYPE == 2) "" else "${allBooksContent[index].chapter_num + 1}"} : ${allBooksContent[index].verse_num + 1}" +
                    "\n\n" + allBooksContent[index].content
            shareBitmap = null
            customShare.targetState = true
        }
    }
