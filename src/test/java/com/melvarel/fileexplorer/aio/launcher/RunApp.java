/*
 * Runs the app outside the test suite by choosing one of two Robolectric test classes and running
 * it through JUnitCore, then printing each failure's trace and exiting with 0 on success or 1
 * otherwise. Both classes call launch, differing only in whether screens are drawn. launch may
 * first store the first-run flag, then starts the process lifecycle provider and resolves the
 * launcher activity. It then loops: build the activity, drain its main looper, print its view
 * tree, optionally save a PNG, and follow the next activity it started.
 */
package com.melvarel.fileexplorer.aio.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app outside the test suite, in a Robolectric sandbox (its host here):
 *   mvn -B test-compile exec:exec@run-app [-Dapp.secondRun=true]
 * It resolves the launcher activity from the manifest, starts it, follows each activity that the
 * current one starts, prints each screen's view tree with its texts and, where Robolectric's
 * native graphics load (Linux x86-64, macOS), writes a PNG of each screen to target/launcher.
 * With app.secondRun the first-run flag is stored first, as after the tips were seen.
 */
public final class RunApp {
    public static void main(String[] args) {
        String os = System.getProperty("os.name").toLowerCase();
        String arch = System.getProperty("os.arch");
        // True on any macOS, or on Linux only for amd64/x86_64; anything else (Windows, Linux on
        // ARM) runs TextOnly, so no PNGs are written there.
        boolean nativeGraphics = os.contains("mac") || (os.contains("linux") && (arch.equals("amd64") || arch.equals("x86_64")));
        // JUnitCore with the class's RobolectricTestRunner is what builds the Android sandbox;
        // main itself touches no Android API.
        Result r = new JUnitCore().run(nativeGraphics ? Drawn.class : TextOnly.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers give a 360x640 dp screen at xhdpi (2x), that is 720x1280 pixels, the same
     * size save falls back to.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Drawn {
        @Test
        public void run() throws Exception {
            launch(true);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class TextOnly {
        @Test
        public void run() throws Exception {
            launch(false);
        }
    }

    static void launch(boolean draw) throws Exception {
        // Boolean.getBoolean reads the system property app.secondRun; commit() writes
        // synchronously, so the flag is in place before the first activity reads it.
        if (Boolean.getBoolean("app.secondRun")) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putBoolean("IS_FIRST_INSTALL_APP", false).commit();
        }
        // the process lifecycle that app-open ads follow starts from a manifest provider on a device
        // (HostApplication starts the SDK's; the document providers start on their first query)
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first matching activity; an empty result would throw here. setClassName
        // changes main itself and returns it, so next is the same Intent object.
        Intent next = main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // The loop ends when an activity starts nothing, or after five screens even if activities
        // keep starting one another.
        for (int step = 0; next != null && step < 5; step++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            // The first idle runs what is already posted; the second advances the looper clock by
            // 3 seconds, so runnables delayed by up to that long also run before the screen is
            // read.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            View root = a.getWindow().getDecorView();
            System.out.println("== " + type.getName() + (a.isFinishing() ? " (finished)" : ""));
            dump(root, "");
            if (draw) save(root, step + "-" + type.getSimpleName() + ".png");
            // getNextStartedActivity consumes the recorded intent; null ends the loop.
            next = shadowOf(a).getNextStartedActivity();
        }
    }

    /**
     * Prints a view and, depth-first, its children, two spaces deeper per level. A GONE view is
     * skipped with its whole subtree, while an INVISIBLE one is printed with "(invisible)" and
     * still descended into.
     */
    static void dump(View v, String indent) {
        if (v.getVisibility() == View.GONE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " @" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                // Ids with no resource entry name, such as ones generated at run time, fall back
                // to hex, e.g. 0x7f0a0012 prints as #7f0a0012.
                id = " #" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + (v.getVisibility() == View.VISIBLE ? "" : " (invisible)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Views never laid out, with a zero width or height, are measured and laid out at exactly
     * 720x1280 first; otherwise createBitmap would get a zero dimension.
     */
    static void save(View v, String name) throws Exception {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File out = new File(System.getProperty("launcher.out", "target/launcher"), name);
        // Creates target/launcher, or the directory set by launcher.out, on the first write of a
        // fresh build.
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("wrote " + out.getAbsolutePath());
    }
}
