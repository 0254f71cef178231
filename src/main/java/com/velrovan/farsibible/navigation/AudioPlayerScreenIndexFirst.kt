/*
 * Holds a swappable index mapper that by default returns its argument unchanged.
 */
package com.velrovan.farsibible.navigation

var AudioPlayerScreenIndexFirst: (Int) -> Int = { index: Int ->

    index

}
