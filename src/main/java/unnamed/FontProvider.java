/*
 * Keeps two parallel 30-entry arrays, FAMILIES and STYLES, and font pairs them by index through
 * Typeface.create. Each of the thirty named methods is a fixed-index wrapper over font, from 0 for
 * firstFont to 29 for thirtiethFont. A new Typeface request is made on every call, with nothing
 * cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text editor's thirty fonts: the system's font families in their plain, bold and italic styles.
 */
public final class FontProvider {
    /**
     * Each family fills consecutive slots. The first four families take all four styles; light,
     * thin, medium and black pair normal with italic; cursive and casual pair normal with bold;
     * serif-monospace pairs normal with italic. Must stay the same length as STYLES.
     */
    private static final String[] FAMILIES = {
            "sans-serif", "sans-serif", "sans-serif", "sans-serif",
            "serif", "serif", "serif", "serif",
            "monospace", "monospace", "monospace", "monospace",
            "sans-serif-condensed", "sans-serif-condensed", "sans-serif-condensed", "sans-serif-condensed",
            "sans-serif-light", "sans-serif-light", "sans-serif-thin", "sans-serif-thin",
            "sans-serif-medium", "sans-serif-medium", "sans-serif-black", "sans-serif-black",
            "cursive", "cursive", "casual", "casual", "serif-monospace", "serif-monospace"};
    /**
     * Read at the same index as FAMILIES; an index outside 0..29 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] STYLES = {
            Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC,
            Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC,
            Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC,
            Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC,
            Typeface.NORMAL, Typeface.ITALIC, Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC, Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.BOLD, Typeface.NORMAL, Typeface.BOLD, Typeface.NORMAL, Typeface.ITALIC};

    // Font i is family i in style i.
    public static Typeface font(Context context, int index) {
        return Typeface.create(FAMILIES[index], STYLES[index]);
    }

    public static Typeface firstFont(Context context) {
        // Index 0: sans-serif, NORMAL.
        return font(context, 0);
    }

    public static Typeface secondFont(Context context) {
        return font(context, 1);
    }

    public static Typeface thirdFont(Context context) {
        return font(context, 2);
    }

    public static Typeface fourthFont(Context context) {
        return font(context, 3);
    }

    public static Typeface fifthFont(Context context) {
        // Index 4 starts the serif group: serif, NORMAL.
        return font(context, 4);
    }

    public static Typeface sixthFont(Context context) {
        return font(context, 5);
    }

    public static Typeface seventhFont(Context context) {
        return font(context, 6);
    }

    public static Typeface eighthFont(Context context) {
        return font(context, 7);
    }

    public static Typeface ninthFont(Context context) {
        // Index 8 starts the monospace group: monospace, NORMAL.
        return font(context, 8);
    }

    public static Typeface tenthFont(Context context) {
        return font(context, 9);
    }

    public static Typeface eleventhFont(Context context) {
        return font(context, 10);
    }

    public static Typeface twelfthFont(Context context) {
        return font(context, 11);
    }

    public static Typeface thirteenthFont(Context context) {
        // Index 12 starts the sans-serif-condensed group: sans-serif-condensed, NORMAL.
        return font(context, 12);
    }

    public static Typeface fourteenthFont(Context context) {
        return font(context, 13);
    }

    public static Typeface fifteenthFont(Context context) {
        return font(context, 14);
    }

    public static Typeface sixteenthFont(Context context) {
        return font(context, 15);
    }

    public static Typeface seventeenthFont(Context context) {
        // Index 16: sans-serif-light, NORMAL; the next index is its italic.
        return font(context, 16);
    }

    public static Typeface eighteenthFont(Context context) {
        return font(context, 17);
    }

    public static Typeface nineteenthFont(Context context) {
        // Index 18: sans-serif-thin, NORMAL.
        return font(context, 18);
    }

    public static Typeface twentiethFont(Context context) {
        return font(context, 19);
    }

    public static Typeface twentyFirstFont(Context context) {
        // Index 20: sans-serif-medium, NORMAL.
        return font(context, 20);
    }

    public static Typeface twentySecondFont(Context context) {
        return font(context, 21);
    }

    public static Typeface twentyThirdFont(Context context) {
        // Index 22: sans-serif-black, NORMAL.
        return font(context, 22);
    }

    public static Typeface twentyFourthFont(Context context) {
        return font(context, 23);
    }

    public static Typeface twentyFifthFont(Context context) {
        // Index 24: cursive, NORMAL; index 25 is cursive, BOLD.
        return font(context, 24);
    }

    public static Typeface twentySixthFont(Context context) {
        return font(context, 25);
    }

    public static Typeface twentySeventhFont(Context context) {
        // Index 26: casual, NORMAL.
        return font(context, 26);
    }

    public static Typeface twentyEighthFont(Context context) {
        return font(context, 27);
    }

    public static Typeface twentyNinthFont(Context context) {
        // Index 28: serif-monospace, NORMAL.
        return font(context, 28);
    }

    public static Typeface thirtiethFont(Context context) {
        // Index 29, the last valid one: serif-monospace, ITALIC.
        return font(context, 29);
    }
}
