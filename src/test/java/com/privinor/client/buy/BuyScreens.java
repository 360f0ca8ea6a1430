package com.privinor.client.buy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privinor.client.AppTestBase;

import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Screen helpers for the catalogue and inquiry tests; a tall screen so whole lists lay out. */
@Config(qualifiers = "w400dp-h4000dp")
abstract class BuyScreens extends AppTestBase {

    /** Like waitFor, but lets the main clock run too, so animations and layout passes finish. */
    static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Like settle, drawing the window each time as the display would, which runs the drawer's slide. */
    static void drawn(Activity a, BooleanSupplier condition) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        settle(() -> {
            root.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /** A click with the main looper run around it, as between a user's taps (ButterKnife's clicks re-enable so). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view showing exactly this text, or null. */
    static TextView text(View root, String s) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && s.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static <T extends View> T first(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = first(((ViewGroup) root).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    static View row(ListView list, String s) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), s) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + s + " in " + texts(list));
    }

    /** Taps a list row as the list does: its item click. */
    static void tapRow(ListView list, String s) {
        View row = row(list, s);
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }
}
