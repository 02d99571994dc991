// Stand-in for com.github.promeg.pinyinhelper.PinyinDict of TinyPinyin (no registry serves it).
// Written from this project's callers.
package com.github.promeg.pinyinhelper;

import java.util.Set;

/**
 * Words whose pinyin differs from their characters' usual readings, e.g. 重庆 = CHONG QING.
 */
public interface PinyinDict {
    Set<String> words();

    /** One upper-case syllable per character of word. */
    String[] toPinyin(String word);
}
