/*
 * Builds the list activity from the manifest's launch intent on a 360 by 640 dp xhdpi screen with
 * one saved map. It then writes the drawn window to target/screenshots/map_list.png. Native
 * graphics mode makes the drawing and the PNG encoding produce real pixels. The asserts only check
 * that the launcher is MapListActivity and that the file is not empty.
 */
package com.pelrolix.mapmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches the manifest's launcher as the host does and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void launcherShowsTheSavedMapsScreen() throws Exception {
        TestMaps.reset();
        TestMaps.acceptTerms();
        TestMaps.writeMap("1700000000000", "World of tests", 1700000000000L);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(MapListActivity.class, launch).setup().get();
        TestMaps.idle();
        assertEquals(MapListActivity.class.getName(), launch.getComponent().getClassName());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the qualifiers set.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/map_list.png");
        // Creates target/screenshots if it is missing, so the stream can open.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        assertTrue(out.length() > 0);
    }
}
