/*
 * Launches the app's launcher activity with the local test server running. It waits until the
 * index list has items, then prints every visible non-empty text in the view tree and draws the
 * decor view into a PNG. The server is stopped in a finally block, so it is shut down even when
 * launching, waiting or drawing throws.
 */
package com.galsavio.teach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import java.time.Duration;

import stubs.server.AppServer;

/**
 * Runs the app under Robolectric with the stand-in server: launches the manifest's launcher
 * activity, lets the start finish, prints the texts on the screen and writes
 * target/screenshot.png. Not part of the normal test run: mvn -B -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        AppServer server = AppServer.start();
        try {
            TestSupport.resetSingletons();
            // The launcher activity is resolved from the manifest through the package manager, so
            // the run follows whichever activity is marked MAIN and LAUNCHER.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            // asSubclass throws ClassCastException if the resolved class is not an Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            final RecyclerView list = activity.findViewById(R.id.index_list);
            // Returns once the adapter has at least one item; idleUntil fails the run after ten
            // seconds.
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
            // One more second of main looper time lets delayed posts that follow loading run
            // before the texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The bitmap takes the decor view's laid-out size, which follows the qualifiers in the
            // Config annotation. Native graphics mode is what lets draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screenshot.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
     * children, so texts inside a GONE or INVISIBLE container are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
