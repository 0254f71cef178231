/*
 * Volley POST string request whose only form parameter is plan_id; the response and any error go
 * to the listeners passed in.
 */
package com.velrovan.farsibible.view.readingplans

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class NewvoleyStringRequest(
    url: String,
    private val planId: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        return HashMap<String, String>().apply {
            put("plan_id", planId)
        }
    }
}
