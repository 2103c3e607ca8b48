package com.example.FastLife;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.Supplier;

// Starts the portal stand-in (stubs/portal) once, points the JVM's HTTP proxy at it, and waits for the app's answers.
final class Portal {
    /**
     * Port of the portal, null until the first start and then shared by every test in the JVM.
     */
    private static String port;

    /**
     * synchronized, so concurrent calls start only one server.
     */
    static synchronized void start() throws IOException {
        if (port == null) {
            // Runs PortalServer.java as a source file with the same Java installation that runs
            // the tests.
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/portal/PortalServer.java")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // Stops the server when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            port = line.substring(line.lastIndexOf(':') + 1);
        }
        // Set on every call, because a test may have pointed proxyPort elsewhere.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    // The category list of a MainActivity, once the portal's answer has filled it.
    static ListView listedCategories(MainActivity main) throws InterruptedException {
        ListView list = main.findViewById(R.id.cat_list);
        waitFor(() -> list.getAdapter());
        return list;
    }

    // A row of list bound to an item whose thumbnail Picasso has drawn, then bound again to an item without one; gives the row's image.
    static ImageView reboundImage(ListView list, int withThumbnail, int withoutThumbnail, int imageId) throws InterruptedException {
        View row = list.getAdapter().getView(withThumbnail, null, list);
        // Gives the row a 400 by 200 px layout before the image is bound.
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 400, 200);
        ImageView image = row.findViewById(imageId);
        list.getAdapter().getView(withThumbnail, row, list);
        waitFor(() -> image.getDrawable());
        // Rebinds the same row to an item without a thumbnail and runs the looper, so anything
        // still pending for the old image has happened.
        list.getAdapter().getView(withoutThumbnail, row, list);
        shadowOf(Looper.getMainLooper()).idle();
        return image;
    }

    // Runs the main looper, where Volley and the receivers deliver, until value gives something other than null or false.
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the 10 s of the message, not counting the time spent
        // idling.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T got = value.get();
            // A Boolean false counts as no answer, so conditions can be waited on too.
            if (got != null && !Boolean.FALSE.equals(got)) {
                return got;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer in 10 s");
    }
}
