/* Stand-in for the camera vendor's native stream client, which fetches a device's stream for a
 * player. There is no stream client here. */
package com.ez.stream;

import android.content.Context;

public class EZStreamClientManager {

    public static EZStreamClientManager create(Context context) {
        return new EZStreamClientManager();
    }
}
