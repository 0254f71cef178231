/*
 * Stand-in for the test host, not app code: Robolectric 4.18.1's WallpaperManager shadow names this
 * Android 16 class in its method signatures, and the SDK 35 framework jar lacks it, so without it
 * WallpaperManager cannot even load. Nothing here is called.
 */
package android.app.wallpaper;

public final class WallpaperDescription {}
