/* Stand-in for the camera vendor's GL renderer of the local camera preview. There is no renderer
 * here: the preview is not drawn. */
package com.oblatix.mediarecoder.video;

import android.content.Context;
import android.view.Surface;

public class MyRenderer {

    public MyRenderer(Context context) {
    }

    public void setPreviewSize(int width, int height) {
    }

    public void setPreviewSurface(Surface surface) {
    }
}
