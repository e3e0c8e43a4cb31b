package com.syneno.pipcamera.photoeffects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syneno.pipcamera.photoeffects.ui.activityes.MyWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the host builds the launcher activity as the launcher would, and a PNG of its
 * window is written under target/. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // setup runs through resume and visible, so the decor view has a laid-out size.
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        // A zero size would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and the write fails if target/ is
        // missing.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG ignores the quality.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
