/* Stand-in for the camera vendor's play SDK: the application it was started with, which the
 * vendor's init sets before any play. */
package com.videogo.openapi;

import android.app.Application;

public class PlayAPI {
    public static Application mApplication;
}
