/*
 * Robolectric tests for the image-share composer screen. Each test starts the activity with the
 * verse intent from the grid test plus a background drawable. It then checks the screen through
 * its views and menu: the displayed text and title, text sizes chosen from the translation's
 * length, the checkboxes and plus/minus buttons, dragging the text block, saving and sharing the
 * captured image, tajweed colouring and the font settings.
 */
package com.prirovio.alquran;

import static com.prirovio.alquran.ActivityImageShareGridTest.assertGlideLoads;
import static com.prirovio.alquran.ActivityImageShareGridTest.verseIntent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActivityImageShareDetailTest {
    private static ActivityImageShareDetail open(Intent intent) {
        // imgResID is added to every intent, so each test opens the composer over the bg2a
        // drawable.
        return Robolectric.buildActivity(ActivityImageShareDetail.class, intent.putExtra("imgResID", R.drawable.bg2a)).setup().get();
    }

    private static ActivityImageShareDetail openWithTranslationOf(int length) {
        // With the Arabic, number and Latin extras empty, only the translation's length changes
        // between runs.
        return open(verseIntent(ActivityImageShareDetail.class).putExtra("arabic", "").putExtra("arabicNumber", "")
                .putExtra("latin", "").putExtra("translation", "a".repeat(length)));
    }

    private static float textSize(ActivityImageShareDetail activity, int id) {
        // getTextSize is in pixels; under Robolectric's default mdpi screen the pixel values match
        // the sp sizes expected below.
        return ((TextView) activity.findViewById(id)).getTextSize();
    }

    private static void click(ActivityImageShareDetail activity, int id, int times) {
        for (int i = 0; i < times; i++) { activity.findViewById(id).performClick(); }
    }

    @Test
    public void showsTheVerseOverTheChosenBackground() throws Exception {
        ActivityImageShareDetail activity = open(verseIntent(ActivityImageShareDetail.class));
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.titleBar);
        // The expected title is the qs extra without its parentheses.
        assertEquals("Al-Ikhlas 112:1", title.getText().toString());
        assertEquals(activity.getString(R.string.msg_share_say), ((TextView) activity.findViewById(R.id.tvSays)).getText().toString());
        // The Arabic line is the arabic extra followed by the arabicNumber extra.
        assertEquals("قُلْ هُوَ ٱللَّهُ أَحَدٌ ١", ((TextView) activity.findViewById(R.id.tvArabic)).getText().toString());
        // With the default Latin font 0 the latin extra is read as HTML, so its bold tags are
        // absent from the text.
        assertEquals("Qul huwa Allahu ahad", ((TextView) activity.findViewById(R.id.tvLatin)).getText().toString());
        assertEquals("Dis : « Il est Allah, Unique. »", ((TextView) activity.findViewById(R.id.tvTranslation)).getText().toString());
        assertEquals("(Al-Ikhlas 112:1)", ((TextView) activity.findViewById(R.id.tvQs)).getText().toString());
        assertGlideLoads(activity.findViewById(R.id.imageBg));
    }

    @Test
    public void sizesTheTextByItsLengthAndDropsTheLatinLineFrom2000Characters() {
        // The default screen is normal and 320 dp wide, so every band loses 4.
        int[][] lengthSizeLatin = {{99, 10, 1}, {1999, 4, 1}, {2000, 3, 0}, {3000, 2, 0}};
        for (int[] band : lengthSizeLatin) {
            ActivityImageShareDetail activity = openWithTranslationOf(band[0]);
            assertEquals("length " + band[0], band[1], textSize(activity, R.id.tvTranslation), 0.01);
            // From 2000 characters the Latin checkbox is unticked as well as its view hidden, so
            // both are checked.
            assertEquals("length " + band[0], band[2] == 1, ((CheckBox) activity.findViewById(R.id.checkLatin)).isChecked());
            assertEquals("length " + band[0], band[2] == 1 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.tvLatin).getVisibility());
        }
    }

    @Test
    public void boxesShowAndHideTheLinesAndPlusMinusStaySixAroundTheComputedSize() {
        ActivityImageShareDetail activity = openWithTranslationOf(500);
        // Unticking Arabic disables the two boxes that only affect the Arabic line, and ticking it
        // again enables them once more.
        click(activity, R.id.checkArabic, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tvArabic).getVisibility());
        assertFalse(activity.findViewById(R.id.checkTajweed).isEnabled());
        assertFalse(activity.findViewById(R.id.checkArabicNumber).isEnabled());
        click(activity, R.id.checkArabic, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvArabic).getVisibility());
        assertTrue(activity.findViewById(R.id.checkTajweed).isEnabled());
        click(activity, R.id.checkLatin, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tvLatin).getVisibility());
        click(activity, R.id.checkTranslation, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tvTranslation).getVisibility());
        // The single badge box hides both the badge image and the domain text.
        click(activity, R.id.checkBadge, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.badgeImage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.badgeDomain).getVisibility());

        // Showing the translation again keeps the size computed for 500 characters, which is 8.
        click(activity, R.id.checkTranslation, 1);
        assertEquals(8, textSize(activity, R.id.tvTranslation), 0.01);
        // Ten presses stop at 14, six above the computed 8, and twenty presses down stop at 2, six
        // below it, so the buttons clamp at both ends.
        click(activity, R.id.btnPlus, 10);
        assertEquals(14, textSize(activity, R.id.tvTranslation), 0.01);
        click(activity, R.id.btnMinus, 20);
        assertEquals(2, textSize(activity, R.id.tvTranslation), 0.01);
    }

    @Test
    public void dragsTheTextBlockUpAndDown() {
        ActivityImageShareDetail activity = openWithTranslationOf(10);
        View text = activity.findViewById(R.id.textContainer);
        float top = text.getY();
        long now = SystemClock.uptimeMillis();
        // Down at y 100 then a move to y 60 is a 40 px upward drag, and the block's y should drop
        // by the same 40.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 60, 0));
        // Idling the main looper runs any work the touch handling posted before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(top - 40, text.getY(), 0.01);
    }

    @Test
    public void sharesTheCapturedImageThroughTheFileProvider() {
        ActivityImageShareDetail activity = open(verseIntent(ActivityImageShareDetail.class));
        // Choosing share writes the image before the chooser starts, so the folder can be checked
        // first.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        File[] images = new File(App.getStoragePath(activity), "QuranShare").listFiles();
        assertEquals(1, images.length);
        // The name is IMG_ followed by an eight-digit and a six-digit group, and the file must not
        // be empty.
        assertTrue(images[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg") && images[0].length() > 0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The stream URI must carry the app's FileProvider authority rather than being a plain
        // file path.
        assertEquals("com.prirovio.alquran.francais.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(images[0].getName()));
        // The saved image must also be handed to the media scanner, exactly once and with no other
        // path.
        assertArrayEquals(new Object[]{images[0].getPath()}, ShadowMediaScannerConnection.getSavedPaths().toArray());
    }

    @Test
    public void refusesToShareWithoutArabicAndTranslation() {
        ActivityImageShareDetail activity = open(verseIntent(ActivityImageShareDetail.class));
        click(activity, R.id.checkArabic, 1);
        click(activity, R.id.checkTranslation, 1);
        // With both Arabic and translation off, sharing stops before any folder or file is made
        // and nothing is started.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(activity.getString(R.string.share_image_no_arabic_or_trans), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(App.getStoragePath(activity), "QuranShare").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void coloursTheArabicLineWhileTheTajweedBoxIsOn() {
        ActivityImageShareDetail activity = open(verseIntent(ActivityImageShareDetail.class));
        TextView arabic = activity.findViewById(R.id.tvArabic);
        Spanned coloured = (Spanned) arabic.getText();
        // Tajweed starts switched on, so the default Arabic line already carries colour spans.
        assertTrue(coloured.getSpans(0, coloured.length(), ForegroundColorSpan.class).length > 0);
        click(activity, R.id.checkTajweed, 1);
        CharSequence plain = arabic.getText();
        // Once tajweed is off the text may be plain or spanned, but it must carry no colour span.
        assertFalse(plain instanceof Spanned && ((Spanned) plain).getSpans(0, plain.length(), ForegroundColorSpan.class).length > 0);
    }

    @Test
    public void followsTheFontSettings() {
        TextView defaultArabic = open(verseIntent(ActivityImageShareDetail.class)).findViewById(R.id.tvArabic);
        // commit writes synchronously, so the activity built next loads the new values while the
        // first keeps the defaults.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putInt("arabicFont", 1).putInt("latinFont", 1).commit();
        ActivityImageShareDetail activity = open(verseIntent(ActivityImageShareDetail.class));
        // With arabicFont 1 the Arabic view gets a different Typeface object than under the
        // default 0.
        assertNotSame(defaultArabic.getTypeface(), ((TextView) activity.findViewById(R.id.tvArabic)).getTypeface());
        // latinFont 1 shows the latin extra as plain text, so its tags stay in the string.
        assertEquals("<b>Qul huwa</b> Allahu ahad", ((TextView) activity.findViewById(R.id.tvLatin)).getText().toString());
    }
}
