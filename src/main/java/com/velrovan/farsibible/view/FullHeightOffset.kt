/*
 * Maps an Int to itself, returning the given value unchanged.
 */
package com.velrovan.farsibible.view

object FullHeightOffset : (Int) -> Int {
    override fun invoke(it: Int): Int = it
}
