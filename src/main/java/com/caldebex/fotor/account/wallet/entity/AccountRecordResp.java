package com.caldebex.fotor.account.wallet.entity;

import com.caldebex.fotorsdk.api.BaseModel;
import com.google.gson.JsonArray;

/**
 * One page of income or withdraw records; the records stay raw JSON, parsed by their kind.
 */
public class AccountRecordResp extends BaseModel {
    private RecordPage data;

    public RecordPage getData() {
        return data;
    }

    public static class RecordPage {
        private int currentPage;
        private int totalPage;
        /**
         * Each element stays raw until its kind is known; null when the page has no "data" member.
         */
        private JsonArray data;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public JsonArray getData() {
            return data;
        }
    }
}
