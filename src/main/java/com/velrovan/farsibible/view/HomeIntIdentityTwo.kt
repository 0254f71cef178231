package com.velrovan.farsibible.view

/**
 * Same mapping as HomeIntIdentityOne, for example 3 gives 3.
 */
object HomeIntIdentityTwo : (Int) -> Int {
    override fun invoke(it: Int): Int = it
}
