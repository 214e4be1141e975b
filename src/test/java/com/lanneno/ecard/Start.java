package com.lanneno.ecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start: runs the app on Robolectric against the backend stand-in. Not a test (its name doesn't end in Test);
 * run it with {@code mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}. It launches the manifest's
 * launcher activity, waits until the home tab shows the stand-in's data, prints the texts of the first screen and
 * saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Harness.backend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanneno.ecard");
        // The class comes from the manifest's launcher entry, so moving the launcher needs no
        // change here; with no launcher, launch is null and this throws.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView townships = activity.findViewById(R.id.rv_xz_service);
        Harness.waitFor(() -> townships.getAdapter() != null && townships.getAdapter().getItemCount() > 0);
        // let the grids lay out their cells
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The decor view holds the whole window, including the title area, not just the content.
        View screen = activity.getWindow().getDecorView();
        System.out.println("Launcher: " + launcher.getName());
        System.out.println("The first screen shows:");
        print(screen);
        save(screen, "target/start.png");
        System.out.println("Saved target/start.png");
    }

    /** Prints the text of every text view that shows on the screen, top to bottom as the layout nests them. */
    private static void print(View view) {
        // A fully clipped or hidden view hides its whole subtree, so rows scrolled out of the
        // window are skipped.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String path) throws IOException {
        // Sized from the laid-out window: 360dp by 640dp at xhdpi (2x) gives 720 by 1280 pixels. A
        // view with no layout has width 0, which makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
