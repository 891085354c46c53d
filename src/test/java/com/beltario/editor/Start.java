package com.beltario.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltario.editor.Leipzig.MainActivity;
import com.beltario.editor.Leipzig.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a user does, under Robolectric: the launcher's SplashActivity, then each
 * activity and service that it starts, until the main screen stands. Prints which ran and what the
 * main screen shows, and saves it as target/main-screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        MainActivity main = host.runUntil(MainActivity.class);
        RecyclerView apps = main.findViewById(R.id.MoreAppRecyclerView);
        Host.await(() -> apps.getAdapter() != null);
        Host.idle(100);
        System.out.println("Ran: " + String.join(", ", host.ran));
        System.out.println("Main screen: " + main.getSupportFragmentManager().findFragmentById(R.id.MainContainer)
                .getClass().getSimpleName() + " (the main menu), with the publisher's apps:");
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("  " + ((TextView) apps.getChildAt(i)).getText());
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }
}
