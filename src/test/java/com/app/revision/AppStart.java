package com.app.revision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.revision.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would, outside the test run (mvn test -Pstart): the backend stand-in
 * on loopback, then the launcher activity, whose screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        BackendServer backend = BackendServer.start(0);
        System.setProperty("revision.api.url", backend.url() + "/api/");
        SplashMainPage splash = Robolectric.buildActivity(SplashMainPage.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View screen = splash.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the first screen to target/screen.png");
        backend.stop();
    }
}
