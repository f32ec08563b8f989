/*
 * Robolectric tests for the background grid that opens the share composer. verseIntent and
 * assertGlideLoads are shared with the composer test: the first builds an intent carrying one
 * verse in every extra both screens read, and the second waits for Glide to fill an image view.
 * The tests check the grid's items and the intent a tap starts, the saved theme and full-screen
 * setting, and that the screen closes when started without extras.
 */
package com.prirovio.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ActivityImageShareGridTest {
    static Intent verseIntent(Class<?> activity) {
        // The class name is set by string with the app package, so the same intent can start
        // either screen under test.
        return new Intent(Intent.ACTION_VIEW).setClassName("com.prirovio.alquran", activity.getName())
                .putExtra("arabic", "قُلْ هُوَ ٱللَّهُ أَحَدٌ").putExtra("arabicNumber", " ١")
                .putExtra("latin", "<b>Qul huwa</b> Allahu ahad").putExtra("translation", "Dis : « Il est Allah, Unique. »")
                .putExtra("qs", "(Al-Ikhlas 112:1)");
    }

    /** Glide decodes on its own threads and posts the result to the main looper. */
    static void assertGlideLoads(ImageView image) throws InterruptedException {
        // Sleeps and idles up to 100 times at 20 ms each, giving up after about two seconds, after
        // which the null check fails.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void showsTheBackgroundsAndOpensTheComposerWithTheTappedOne() throws Exception {
        ActivityImageShareGrid activity = Robolectric.buildActivity(ActivityImageShareGrid.class,
                verseIntent(ActivityImageShareGrid.class)).setup().get();
        GridView grid = activity.findViewById(R.id.gridImageShare);
        assertEquals(38, grid.getAdapter().getCount());
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        // The first item's overlay uses a different colour from the second, so both are checked.
        assertEquals(activity.getColor(R.color.putih), ((ColorDrawable) first.findViewById(R.id.transparentLayout).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.bgShare80), ((ColorDrawable) second.findViewById(R.id.transparentLayout).getBackground()).getColor());
        assertGlideLoads(second.findViewById(R.id.imageBackground));

        // Tapping position 1 must forward bg1a as imgResID and pass qs and arabicNumber through
        // unchanged.
        grid.performItemClick(second, 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityImageShareDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(R.drawable.bg1a, started.getIntExtra("imgResID", 0));
        assertEquals("(Al-Ikhlas 112:1)", started.getStringExtra("qs"));
        assertEquals(" ١", started.getStringExtra("arabicNumber"));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followsTheSavedThemeAndFullScreenSetting() {
        // commit saves before the activity is built, so the settings it loads hold the dark theme
        // and full screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putInt("theme", 2).putBoolean("fullScreen", true).commit();
        ActivityImageShareGrid activity = Robolectric.buildActivity(ActivityImageShareGrid.class,
                verseIntent(ActivityImageShareGrid.class)).setup().get();
        TypedValue isLight = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, isLight, true);
        // isLightTheme resolves to 0 under a dark theme.
        assertEquals(0, isLight.data);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void finishesWithoutExtras() {
        // Built with no intent extras at all, the activity is expected to finish during setup.
        ActivityImageShareGrid activity = Robolectric.buildActivity(ActivityImageShareGrid.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
