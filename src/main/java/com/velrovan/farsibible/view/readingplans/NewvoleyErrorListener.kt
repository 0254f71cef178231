/*
 * Volley error callback that only turns the shared progress flag off; the error itself is ignored
 * and no retry happens.
 */
package com.velrovan.farsibible.view.readingplans

import androidx.compose.runtime.MutableState
import com.android.volley.Response
import com.android.volley.VolleyError

class NewvoleyErrorListener(
    private val circularProgressTrue: MutableState<Boolean>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        circularProgressTrue.value = false
    }
}
