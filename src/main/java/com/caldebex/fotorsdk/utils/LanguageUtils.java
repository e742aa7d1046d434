/*
 * Reads the language code of the context's current locale. It falls back to "en" when the code is
 * not one of the fourteen listed.
 */
package com.caldebex.fotorsdk.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

import java.util.Arrays;

public class LanguageUtils {

    static String[] supportLanguage = new String[]{"en", "zh", "vi", "id", "tr","th","es","fr","de","ja","pt","it","ru","ko"};

    /**
     * 获取系统语言，不支持时返回 en
     */
    public static String getCacheLanguage(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        LogUtils.i("getCacheLanguage---系统语言" + language);
        // Only the language part is compared, so regional variants such as zh-TW and zh-CN both
        // pass as "zh".
        if(!Arrays.asList(supportLanguage).contains(language)){
            language = "en";
        }
        return language;
    }

}
