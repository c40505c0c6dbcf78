/*
 * Launches MainActivity under Robolectric with native graphics, on a 360 by 1400 dp
 * extra-high-density screen, and prints the toolbar title. It then lets the main looper run for
 * about a second and draws the whole window into target/main-menu.png. Last, it prints one line
 * for each row of the main list.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app under Robolectric: prints the main menu and saves target/main-menu.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Twenty rounds of a 50 ms sleep followed by an idle give about one second. Each idle runs
        // the tasks that background threads have posted to the main looper by then.
        for (int i = 0; i < 20; i++) { // lets Glide's background loads reach the image views
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and ARGB_8888 keeps alpha for the
        // PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This is a relative path, so it resolves against the test run's working directory. The
        // target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/main-menu.png");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Scrolling to each position and forcing measure and layout makes the list bind a view
        // holder for that row, even when the row is off screen. Rows whose layout has no title
        // view print "(more apps)".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(list.getWidth(), list.getHeight());
            list.layout(0, 0, list.getWidth(), list.getHeight());
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title);
            System.out.println("Row " + i + ": " + (title == null ? "(more apps)" : title.getText()));
        }
    }
}
