package com.velrovan.farsibible.model

/** The server's answer to the push-open call. */
data class updateDeviceToken(val status: String? = null, val message: String? = null)
