package com.lanneno.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.fk.comlib.base.net.http.HttpClient;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The tests' shared harness: one backend stand-in for the whole run, the app pointed at it, and a bounded wait
 * that idles the main looper until the screen shows the answer.
 */
public final class Harness {

    /**
     * Lives for the whole run, so rows added by one test stay in the tables for the tests after
     * it.
     */
    private static BackendServer backend;

    private Harness() {
    }

    /** Starts the stand-in once and points the app's HttpClient at it (call after the Application is created). */
    public static synchronized BackendServer backend() {
        // Started lazily and at most once. The method is synchronized so that two callers cannot
        // both start a server.
        if (backend == null) {
            try {
                backend = BackendServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not only the first, because each test's Application starts without
        // this setting.
        HttpClient.setBaseUrl(backend.getBaseUrl());
        return backend;
    }

    /** Logs in through the login screen as a user would; returns the finished screen. */
    public static LoginActivity logIn(String loginName, String password) {
        // setup() runs the screen through create, start and resume before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(loginName);
        ((EditText) login.findViewById(R.id.et_input_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes only after a successful answer. A refused login makes this
        // wait time out.
        waitFor(login::isFinishing);
        return login;
    }

    /** Checks that no address in the server's access log shows any of the values (passwords travel in bodies). */
    public static void notLogged(String... values) {
        for (String line : backend.accessLog) {
            for (String value : values) {
                // The offending log line is the failure message.
                assertFalse(line, line.contains(value));
            }
        }
    }

    /** Starts a screen with the Intent its caller sends. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The Intent the activity started last, checked to be for that screen. */
    public static Intent next(Activity activity, Class<? extends Activity> screen) {
        // This consumes the Intent, so a second call returns the activity started after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen a row of the form starts, picks a row, hands the choice back; returns the choice list. */
    public static ListView choose(Activity form, int rowId, Class<? extends Activity> screen, int listId, int row) {
        form.findViewById(rowId).performClick();
        Intent asked = shadowOf(form).getNextStartedActivity();
        Activity choice = start(screen, asked);
        ListView list = choice.findViewById(listId);
        // Waits until the requested row exists, since the list is filled asynchronously.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // RESULT_OK is handed back whatever result code the choice screen set; only its result
        // Intent is passed on.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        return list;
    }

    /** The photo picker's answer: small real PNG files (BitmapFactory decodes them) in SELECTED_PHOTOS. */
    public static Intent photos(String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // Each file holds a 4x4 black RGB image, written to a temp file.
            File photo = File.createTempFile(name, ".png");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
            paths.add(photo.getPath());
        }
        return new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths);
    }

    /** The row at that position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout. The 4000-pixel height keeps the
        // rows a test needs inside the laid-out area, since positions outside it have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into a text field as a user would. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Looks the view up in the window's decor view, so views in any part of the screen are found.
     */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Idles the main looper until the condition holds, for at most 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, 10000 ms from now.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so it gets one last check after the
            // time runs out.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the answer");
            }
            try {
                // The pause lets background work such as HTTP calls move forward between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
