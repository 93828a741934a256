/*
 * Inflates the splash layout from the application's resources under Robolectric and checks that
 * the view the code looks up by id exists and shows a drawable, so the layout, the id and the
 * image it references all resolve together.
 */
package com.calravex.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt linked are the ones Robolectric loads: a layout of the app inflates. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesLinkedTest {

    @Test
    public void splashLayoutInflatesWithTheViewTheCodeLooksUp() {
        Application app = RuntimeEnvironment.getApplication();
        // A null parent makes the layout's own root the returned view, with no parent layout
        // params applied.
        View root = LayoutInflater.from(app).inflate(R.layout.activity_splash, null);
        ImageView image = root.findViewById(R.id.imageView);
        assertNotNull(image);
        // Checks that the image the layout sets was loaded as well, not only the view.
        assertTrue(image.getDrawable() != null);
    }
}
