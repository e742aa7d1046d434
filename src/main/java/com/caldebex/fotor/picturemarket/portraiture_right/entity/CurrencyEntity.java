package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The currencies a licence fee may be given in, as the assets portrait_right/*CurrencyJson.txt
 * list them: {"data": [{"currencyCode": ..., "currencyName": ...}, ...]}.
 */
public class CurrencyEntity {

    /**
     * Starts as an empty list, so a new instance never returns null from getData().
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String currencyCode;
        private String currencyName;

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getCurrencyName() {
            return currencyName;
        }
    }
}
