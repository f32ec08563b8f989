/*
 * Checks TajweedSpanner.colorize by feeding it short Arabic phrases with chosen rule switches on
 * and asserting which substrings end up under a ForegroundColorSpan. The coloured helper turns
 * rule indices into the eight boolean flags, calls colorize with a Robolectric application
 * context, and maps each span back to its text.
 */
package tajweed;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TajweedSpannerTest {
    /**
     * These are indices into the flag array in coloured, so their order must match the order of
     * the eight boolean arguments passed to colorize.
     */
    private static final int GHUNNAH = 0, IKHFA = 1, IDGHAM = 2, IQLAB = 3, QALQALAH = 4, MADD = 5, SILENT = 6, TAFKHIM = 7;

    /** The parts of the text that the given rules colour, with only those switches on. */
    private static List<String> coloured(String text, int... rules) {
        boolean[] on = new boolean[8];
        // Naming a rule twice just sets the same flag again, and an index of 8 or more throws
        // ArrayIndexOutOfBoundsException.
        for (int rule : rules) { on[rule] = true; }
        SpannableString result = TajweedSpanner.colorize(RuntimeEnvironment.getApplication(), text, 1,
                on[0], on[1], on[2], on[3], on[4], on[5], on[6], on[7]);
        // Colouring must only add spans and never change the characters, or the span offsets used
        // below would not line up with text.
        assertEquals(text, result.toString());
        List<String> parts = new ArrayList<>();
        // The tests compare whole lists, so they depend on the order in which getSpans returns the
        // spans.
        for (ForegroundColorSpan span : result.getSpans(0, result.length(), ForegroundColorSpan.class)) {
            parts.add(text.substring(result.getSpanStart(span), result.getSpanEnd(span)));
        }
        return parts;
    }

    @Test
    public void noonAndMeemRules() {
        assertEquals(Arrays.asList("نَّ"), coloured("إِنَّ ٱللَّهَ", GHUNNAH));
        assertEquals(Arrays.asList("ن"), coloured("مِن قَبْلِ", IKHFA));
        assertEquals(Arrays.asList("ءٍ"), coloured("شَيْءٍ قَدِيرٌ", IKHFA));
        assertEquals(Arrays.asList("م"), coloured("تَرْمِيهِم بِحِجَارَةٍ", IKHFA));
        assertEquals(Arrays.asList("ن"), coloured("مَن يَقُولُ", IDGHAM));
        assertEquals(Arrays.asList("مً"), coloured("عَلِيمًا رَّحِيمًا", IDGHAM));
        // An empty expected list asserts that colorize puts no span anywhere in this word.
        assertEquals(Arrays.asList(), coloured("ٱلدُّنْيَا", IDGHAM));
        assertEquals(Arrays.asList("م"), coloured("لَهُم مَّا", IDGHAM));
        assertEquals(Arrays.asList("نۢ"), coloured("مِنۢ بَعْدِ", IQLAB));
        assertEquals(Arrays.asList("عٌۢ"), coloured("سَمِيعٌۢ بَصِيرٌ", IQLAB));
    }

    @Test
    public void qalqalahAndMadd() {
        assertEquals(Arrays.asList("قْ"), coloured("يَقْطَعُونَ", QALQALAH));
        assertEquals(Arrays.asList("دٌ"), coloured("أَحَدٌ ١", QALQALAH));
        // The same escaped two-character sequence occurs twice, so two equal parts are expected.
        assertEquals(Arrays.asList("\u0627\u0653", "\u0627\u0653"), coloured("جَ\u0627\u0653ءَ ٱلسَّمَ\u0627\u0653ءِ", MADD));
    }

    @Test
    public void silentLettersAndHeavyRa() {
        assertEquals(Arrays.asList("ٱ", "ل"), coloured("ٱللَّهِ", SILENT));
        assertEquals(Arrays.asList("ل"), coloured("الشَّمْسِ", SILENT));
        assertEquals(Arrays.asList(), coloured("الْقَمَرِ", SILENT));
        assertEquals(Arrays.asList("رَ", "رْ"), coloured("رَبِّ مَرْيَمَ", TAFKHIM));
        assertEquals(Arrays.asList(), coloured("رِجَالٌ فِرْعَوْنَ", TAFKHIM));
    }

    @Test
    public void switchedOffRulesAndPlainTextGetNoSpan() {
        // With only GHUNNAH on, the noon that the IKHFA case colours stays plain.
        assertEquals(Arrays.asList("نَّ"), coloured("إِنَّ مِن قَبْلِ", GHUNNAH));
        assertEquals(Arrays.asList(), coloured("هُوَ", GHUNNAH, IKHFA, IDGHAM, IQLAB, QALQALAH, MADD, SILENT, TAFKHIM));
    }
}
