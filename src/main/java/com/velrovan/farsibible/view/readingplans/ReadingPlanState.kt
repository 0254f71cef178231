package com.velrovan.farsibible.view.readingplans

/** The reading plan open in the reader, and its day. */
var planId = ""
var currentday = 0
