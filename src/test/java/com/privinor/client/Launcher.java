/*
 * Starts the app from the activity the package manager resolves for its main launcher intent, then
 * builds each activity the previous one started, one at a time, until a screen starts nothing
 * more. A guide screen that ends the chain is passed by clicking its start button. The last screen
 * is then given five seconds of wall-clock time on the main looper. Its class, title and texts are
 * printed, and its decor view is drawn to a PNG named after the class in a screens directory under
 * the working directory.
 */
package com.privinor.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app from its launcher activity as a user would, prints the screen it ends on and
 * writes its picture under target/screens/. Run with {@code mvn -q test -Dtest=Launcher}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class Launcher extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Grants up front the permissions HomeActivity lists, so permission checks in the screens
        // along the chain find them already granted.
        shadowOf(app).grantPermissions(com.privinor.client.HomeActivity.PERMISSIONS);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; this throws when the package declares no launcher activity.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // setClassName changes main itself and returns it, so intent and main are one object from
        // here on.
        Intent intent = main.setClassName(app, launcher.activityInfo.name);
        Activity screen = null;
        while (intent != null) {
            // Each step builds the activity named by the intent and runs it through setup with
            // that intent; asSubclass throws if the class is not an Activity.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Runs main-looper work due within the next two seconds, so a screen that starts its
            // successor after a delay has done so before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = nextStarted();
            // The guide waits for a click instead of moving on, so its start button is pressed to
            // get the next intent; the match is on the simple name only.
            if (intent == null && screen.getClass().getSimpleName().equals("GuideActivity")) {
                screen.findViewById(R.id.guide_start).performClick();
                intent = nextStarted();
            }
        }
        View root = screen.getWindow().getDecorView();
        // Drains the main looper every 50 ms for five real seconds, so results posted to it by
        // other threads are handled before the screen is read.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        View title = screen.findViewById(R.id.title_middle_text);
        // Falls back to the activity title when the layout has no title_middle_text view.
        System.out.println("Title: " + (title == null ? screen.getTitle() : ((android.widget.TextView) title).getText()));
        System.out.println("Texts: " + texts(root));
        // The bitmap takes the decor view's laid-out size, which comes from the w360dp-h1400dp
        // qualifier; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("screens");
        dir.mkdirs();
        // The file is named by the simple class name, so a later run ending on the same screen
        // overwrites it.
        File png = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
