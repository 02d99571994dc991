// Stand-in for com.github.promeg.pinyinhelper.Pinyin of TinyPinyin (no registry serves it). Written
// from this project's callers; a character's reading comes from pinyin4j, words from the
// dictionaries given to init.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Upper-case pinyin without tones (ü as V). A dictionary word found in the text takes the word's
 * pinyin, longest word first; any other Chinese character takes its most common reading, and
 * other characters stay as they are.
 */
public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static List<PinyinDict> dicts = Collections.emptyList();

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        dicts = config == null ? Collections.<PinyinDict>emptyList() : new ArrayList<>(config.dicts);
    }

    /**
     * Range check only; TinyPinyin's isChinese also accepts 〇 (U+3007) and requires a known
     * reading for the character.
     */
    public static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    public static String toPinyin(char c) {
        if (isChinese(c)) {
            try {
                // Takes pinyin4j's first listed reading; TinyPinyin keeps one reading per
                // character in its own table, so a polyphonic character can come out differently.
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (readings != null && readings.length > 0) {
                    return readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not with the format above
            }
        }
        return String.valueOf(c);
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int wordLength = 1;
            for (PinyinDict dict : dicts) {
                for (String w : dict.words()) {
                    if (w.length() > wordLength && str.startsWith(w, i)) {
                        word = dict.toPinyin(w);
                        wordLength = w.length();
                    }
                }
            }
            if (word == null) {
                word = new String[]{toPinyin(str.charAt(i))};
            }
            for (String syllable : word) {
                if (result.length() > 0) {
                    result.append(separator);
                }
                result.append(syllable);
            }
            i += wordLength;
        }
        return result.toString();
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
