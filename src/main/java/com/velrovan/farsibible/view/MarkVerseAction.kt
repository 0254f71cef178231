/*
 * Builds a click handler that stores a MarkAsReadEntity for the current book and chapter through
 * marker, then reassigns markbutton from marker.finder for that same pair.
 */
package com.velrovan.farsibible.view

import com.velrovan.farsibible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.farsibible.viewModel.mark_viewModel

fun markVerseAction(marker: mark_viewModel):  () -> Unit  {
    return {
        setMarkusReadRefreshStop(0)
        adchanger.value = false
        commonpopupvariable.value = utils.markUsReadPopupn

            marker.insertnewmark(
                MarkAsReadEntity(
                    0,
                    utils.booknum.value,
                    chapernum.value
                )
            )

        // finder is queried with the same book and chapter values that were just passed to
        // insertnewmark.
        markbutton = marker.finder(
            utils.booknum.value ,
            chapernum.value
        )
    }
}
