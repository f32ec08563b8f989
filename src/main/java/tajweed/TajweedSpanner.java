/*
 * Finds tajweed rules in Arabic text and colours the letters they apply to. split turns the string
 * into Letter records, each a base character with its trailing marks and a word number. colorize
 * then walks them in order: it looks at the next or previous letter through neighbour, which
 * passes over an alif with no vowel, and at isSunLam to pick the rules that fit. It then adds one
 * coloured span per enabled rule over that letter's range. The rule constants index the enabled
 * flags and both colour arrays, so all three must keep the same order.
 */
package tajweed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prirovio.alquran.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours Arabic Quranic text by tajweed rule: one ForegroundColorSpan over each letter, with its
 * marks, that a switched-on rule names. The characters themselves are left as they are.
 */
public class TajweedSpanner {
    /**
     * Indexes into the enabled array built in colorize and into both colour arrays; a new rule has
     * to be added to all three at the same position.
     */
    private static final int GHUNNAH = 0, IKHFA = 1, IDGHAM = 2, IQLAB = 3, QALQALAH = 4, MADD = 5, SILENT = 6, TAFKHIM = 7;
    private static final int[] LIGHT_COLORS = {R.color.tajweed_ghunnah, R.color.tajweed_ikhfa, R.color.tajweed_idgham,
            R.color.tajweed_iqlab, R.color.tajweed_qalqalah, R.color.tajweed_madd, R.color.tajweed_silent, R.color.tajweed_tafkhim};
    private static final int[] DARK_COLORS = {R.color.tajweed_ghunnah_dark, R.color.tajweed_ikhfa_dark, R.color.tajweed_idgham_dark,
            R.color.tajweed_iqlab_dark, R.color.tajweed_qalqalah_dark, R.color.tajweed_madd_dark, R.color.tajweed_silent_dark,
            R.color.tajweed_tafkhim_dark};

    private static final char ALIF = '\u0627', ALIF_WASLA = '\u0671', BA = '\u0628', RA = '\u0631', LAM = '\u0644', MEEM = '\u0645', NOON = '\u0646';
    private static final String TANWEEN = "\u064B\u064C\u064D", SHADDA = "\u0651", MADDAH = "\u0653";
    /** Tanween, the short vowels and shadda: a letter with none of them is silent (sakin). */
    private static final String VOWELS = TANWEEN + "\u064E\u064F\u0650" + SHADDA;
    /** Fatha, damma and their tanween. */
    private static final String OPEN_VOWELS = "\u064B\u064C\u064E\u064F";
    private static final String SUKUN = "\u0652\u06E1";
    private static final String IKHFA_LETTERS = "\u062A\u062B\u062C\u062F\u0630\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0641\u0642\u0643";
    private static final String IDGHAM_LETTERS = "\u064A\u0646\u0645\u0648\u0644\u0631";
    private static final String QALQALAH_LETTERS = "\u0642\u0637\u0628\u062C\u062F";

    /** A letter of the text with the marks written on it, and the number of its word. */
    private static class Letter {
        /**
         * start is the base character's index in the text; marks are appended only while they sit
         * directly after the letter, so start to end() is one contiguous range.
         */
        final int start, word;
        final char base;
        String marks = "";

        Letter(int start, char base, int word) {
            this.start = start;
            this.base = base;
            this.word = word;
        }

        int end() {
            // The base character plus its marks: a letter at 5 with two marks covers 5 up to 8,
            // exclusive.
            return start + 1 + marks.length();
        }

        /**
         * True if any of this letter's marks is in anyOf; a letter with no marks never matches.
         */
        boolean has(String anyOf) {
            for (char mark : marks.toCharArray()) {
                if (anyOf.indexOf(mark) >= 0) { return true; }
            }
            return false;
        }
    }

    public static SpannableString colorize(Context context, String text, int theme, boolean ghunnah, boolean ikhfa,
                                           boolean idgham, boolean iqlab, boolean qalqalah, boolean madd, boolean silent,
                                           boolean tafkhim) {
        SpannableString result = new SpannableString(text);
        boolean[] enabled = {ghunnah, ikhfa, idgham, iqlab, qalqalah, madd, silent, tafkhim};
        // Any theme value other than 2 gets the light colours.
        int[] colors = theme == 2 ? DARK_COLORS : LIGHT_COLORS;
        List<Letter> letters = split(text);
        int lastLetter = letters.size() - 1;
        // Steps back past trailing non-letters such as digits or punctuation, so the last real
        // letter still counts as the end of the text for qalqalah; stays -1 when there are no
        // letters.
        while (lastLetter >= 0 && !Character.isLetter(letters.get(lastLetter).base)) { lastLetter--; }
        for (int i = 0; i < letters.size(); i++) {
            Letter letter = letters.get(i);
            Letter next = neighbour(letters, i, 1);
            // Sakin here means no vowel and no shadda; no sukun mark is required.
            boolean sakin = !letter.has(VOWELS);
            List<Integer> rules = new ArrayList<>();
            if ((letter.base == NOON || letter.base == MEEM) && letter.has(SHADDA)) { rules.add(GHUNNAH); }
            // Noon sakin or tanween: iqlab before ba, otherwise ikhfa before the ikhfa letters,
            // otherwise idgham but only across a word boundary; at the end of the text next is
            // null and none applies.
            if (next != null && ((letter.base == NOON && sakin) || letter.has(TANWEEN))) {
                if (next.base == BA) { rules.add(IQLAB); }
                else if (IKHFA_LETTERS.indexOf(next.base) >= 0) { rules.add(IKHFA); }
                else if (IDGHAM_LETTERS.indexOf(next.base) >= 0 && next.word != letter.word) { rules.add(IDGHAM); }
            }
            // Meem sakin: ikhfa before ba, idgham before another meem.
            if (next != null && letter.base == MEEM && sakin) {
                if (next.base == BA) { rules.add(IKHFA); }
                else if (next.base == MEEM) { rules.add(IDGHAM); }
            }
            if (QALQALAH_LETTERS.indexOf(letter.base) >= 0 && (letter.has(SUKUN) || i == lastLetter)) { rules.add(QALQALAH); }
            if (letter.has(MADDAH)) { rules.add(MADD); }
            // The silent colour goes on alif wasla and on the article's lam before a letter with
            // shadda.
            if (letter.base == ALIF_WASLA || isSunLam(letters, i)) { rules.add(SILENT); }
            if (letter.base == RA) {
                Letter previous = neighbour(letters, i, -1);
                // Ra gets tafkhim with fatha, damma or their tanween, or with sukun after a letter
                // carrying one of them; neighbour passes over a silent alif, so the vowel before
                // that alif counts.
                if (letter.has(OPEN_VOWELS)
                        || (letter.has(SUKUN) && previous != null && previous.has(OPEN_VOWELS))) {
                    rules.add(TAFKHIM);
                }
            }
            // A letter can gather several rules, and each enabled one adds its own span over the
            // same range.
            for (int rule : rules) {
                if (enabled[rule]) {
                    result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colors[rule])),
                            letter.start, letter.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return result;
    }

    /**
     * Splits the text into letters, each holding the marks that follow it (non-spacing marks, the
     * small Quranic letters and tatweel). Spaces only start a new word.
     */
    private static List<Letter> split(String text) {
        List<Letter> letters = new ArrayList<>();
        int word = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int type = Character.getType(c);
            // Whitespace is not stored as a letter, so a neighbour can lie in the next word; only
            // the word counter records the gap, and the idgham rule reads it.
            if (Character.isWhitespace(c)) { word++; }
            else if ((type == Character.NON_SPACING_MARK || type == Character.MODIFIER_LETTER) && !letters.isEmpty()
                    && letters.get(letters.size() - 1).end() == i) {
                letters.get(letters.size() - 1).marks += c;
            }
            else { letters.add(new Letter(i, c, word)); }
        }
        return letters;
    }

    /** The lam of the article (after an alif of its word) before a letter with shadda. */
    private static boolean isSunLam(List<Letter> letters, int i) {
        Letter lam = letters.get(i);
        // A lam with a vowel or shadda, or with no letter on either side, is never the article's
        // silent lam.
        if (lam.base != LAM || lam.has(VOWELS) || i == 0 || i + 1 == letters.size()) { return false; }
        Letter alif = letters.get(i - 1);
        // For an alif, then a vowelless lam, then a letter with shadda, all in one word, the lam
        // is coloured silent.
        return (alif.base == ALIF || alif.base == ALIF_WASLA) && alif.word == lam.word && letters.get(i + 1).has(SHADDA);
    }

    /** The nearest letter in the given direction, passing over a silent alif (one with no vowel). */
    private static Letter neighbour(List<Letter> letters, int i, int direction) {
        for (int j = i + direction; j >= 0 && j < letters.size(); j += direction) {
            Letter letter = letters.get(j);
            // An alif with no vowel or shadda is passed over, so for noon, alif, ba the noon's
            // next letter is the ba.
            if (letter.base != ALIF || letter.has(VOWELS)) { return letter; }
        }
        return null;
    }
}
