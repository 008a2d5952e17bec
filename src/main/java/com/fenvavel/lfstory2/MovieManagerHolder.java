/*
 * Holds the single AssetMovieManager, created when this class is first initialised.
 */
package com.fenvavel.lfstory2;

final class MovieManagerHolder {
    static final AssetMovieManager INSTANCE = new AssetMovieManager();
}
