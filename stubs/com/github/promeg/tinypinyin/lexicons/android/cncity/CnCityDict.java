// Stand-in for com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict of TinyPinyin's
// city lexicon (no registry serves it). Written from this project's callers: the Chinese place
// names whose characters read otherwise than usual.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CnCityDict implements PinyinDict {

    /**
     * Only these place names are known here; TinyPinyin's city lexicon covers far more of them.
     */
    private static final String[] WORDS = {
            "重庆", "CHONG QING",
            "长沙", "CHANG SHA",
            "长春", "CHANG CHUN",
            "长治", "CHANG ZHI",
            "长寿", "CHANG SHOU",
            "长乐", "CHANG LE",
            "长葛", "CHANG GE",
            "长岛", "CHANG DAO",
            "长汀", "CHANG TING",
            "长兴", "CHANG XING",
            "长垣", "CHANG YUAN",
            "长白", "CHANG BAI",
            "长阳", "CHANG YANG",
            "长泰", "CHANG TAI",
            "长丰", "CHANG FENG",
            "长海", "CHANG HAI",
            "长宁", "CHANG NING",
            "长清", "CHANG QING",
            "长顺", "CHANG SHUN",
            "长岭", "CHANG LING",
            "长武", "CHANG WU",
            "长安", "CHANG AN",
            "厦门", "XIA MEN",
            "蚌埠", "BENG BU",
            "六安", "LU AN",
            "六合", "LU HE",
            "乐清", "YUE QING",
            "乐亭", "LAO TING",
            "什邡", "SHI FANG",
            "单县", "SHAN XIAN",
            "尉犁", "YU LI",
            "柏乡", "BAI XIANG",
            "涡阳", "GUO YANG",
            "牟平", "MU PING",
            "番禺", "PAN YU",
            "莘县", "SHEN XIAN",
            "荥阳", "XING YANG",
            "铅山", "YAN SHAN",
            "成都", "CHENG DU",
            "都江堰", "DU JIANG YAN",
            "都匀", "DU YUN",
            "都兰", "DU LAN",
            "昌都", "CHANG DU",
            "宜都", "YI DU",
            "喀什", "KA SHI",
            "阿图什", "A TU SHI",
            "解州", "XIE ZHOU",
            "黄陂", "HUANG PI",
            "那曲", "NA QU",
            "那坡", "NA PO",
            "洪洞", "HONG TONG",
            "东阿", "DONG E",
            "筠连", "JUN LIAN",
            "犍为", "QIAN WEI",
            "浚县", "XUN XIAN",
            "泌阳", "BI YANG",
            "费县", "BI XIAN",
    };

    private static CnCityDict instance;

    private final Map<String, String[]> pinyin = new HashMap<>();

    private CnCityDict() {
        for (int i = 0; i < WORDS.length; i += 2) {
            pinyin.put(WORDS[i], WORDS[i + 1].split(" "));
        }
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return Collections.unmodifiableSet(pinyin.keySet());
    }

    @Override
    public String[] toPinyin(String word) {
        return pinyin.get(word);
    }
}
