/*
 * Holds a second swappable index mapper, also the identity by default.
 */
package com.velrovan.farsibible.navigation

var AudioPlayerScreenIndexSecond: (Int) -> Int = { index: Int ->

    index

}
