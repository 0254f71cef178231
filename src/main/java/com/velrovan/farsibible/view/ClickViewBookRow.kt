/*
 * Draws one clickable row of the book list: the book title, an optional count in parentheses, a
 * check mark and a divider. The count appears only when the search text word has at least three
 * characters. For a book number of -1 the count is overAllcontent_size. For any other book it is
 * the number of verses in collectionofverse from that book containing the text, ignoring case.
 * Colours follow the dark flag stored through utils.sharedHelper.
 */
package com.velrovan.farsibible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.velrovan.farsibible.Entity.roomEntity.Book
import com.velrovan.farsibible.Entity.roomEntity.verse
import com.velrovan.farsibible.MainActivity
import com.velrovan.farsibible.R
import com.velrovan.farsibible.getNonScaledSp

internal class ClickViewBookRow(
    private val items: List<Book>,
    private val mainActivity: MainActivity,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index comes from the lazy column's items call, which uses the size of this same list
        // as its count, so it stays in range.
        val currentBook = items[index]
        val font = FontFamily(Font(R.font.regular))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(modifier = Modifier
                .width(if (utils.APPTYPE == 1) 330.dp else 370.dp)
                .padding(start = 10.dp, end = 10.dp)
                .height(75.dp)
                .clickable(
                    onClick = ClickViewBookClick(expanded, currentBook)
                ), contentAlignment = Alignment.TopStart) {
                var txtType = ""

                // Shorter search text shows no count. For example, "lo" shows the bare title,
                // while "lov" adds a count.
                if (word.text.isNotEmpty() && word.text.length >= 3) {
                    val overAll_Size: Any

                    // A book number of -1 takes the precomputed total instead of scanning the
                    // verses.
                    if (currentBook.book_num == -1) {
                        overAll_Size = overAllcontent_size
                    }
                    else{
                        // Scans every verse in collectionofverse on each recomposition of this
                        // row, so the cost grows with the verse collection.
                        val matchingVerses = ArrayList<verse>()
                        for (vers in collectionofverse)
                        {
                            // The second argument to contains is ignoreCase, so "LOV" also matches
                            // "love".
                            if (vers.book_num == currentBook.book_num && vers.content.contains(word.text,true))
                            {
                                matchingVerses.add(vers)
                            }
                        }
                        overAll_Size = matchingVerses.size.toString()
                    }
                    // With 12 matching verses, txtType becomes "(12)" and is appended directly
                    // after the title with no space.
                    txtType = "("+"${ overAll_Size}"+")"
                } else {
                    txtType = ""
                }
                Text(
                    text = currentBook.title + txtType,
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = if (utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.dark
                        )
                    ) Color.White else Color.Black,
                    fontSize = if (utils.isTabDevice(mainActivity)) 20.getNonScaledSp() else 16.getNonScaledSp(),
                    fontFamily = font
                )
                // The check icon marks only the row whose book number equals booknum_for_search.
                if (booknum_for_search == currentBook.book_num) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterEnd),
                        tint = if (utils.sharedHelper.getBoolean(
                                mainActivity,
                                utils.dark
                            )
                        ) Color.White else Color.Black
                    )
                }
            }

            // Adds 5.dp of padding on each side as vertical space between the title box and the
            // divider.
            Spacer(Modifier.padding(5.dp))
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .width(if (utils.APPTYPE == 1) 330.dp else 370.dp)
                    .padding(start = 10.dp, end = 10.dp),
                color = if (utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.dark
                    )
                ) Color.LightGray else Color.LightGray
            )
        }

    }
}
