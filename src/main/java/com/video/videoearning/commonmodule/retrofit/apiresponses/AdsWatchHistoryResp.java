/*
 * Gson model for an earnings-history reply. It holds BaseResp's flag and message, then a data
 * object with the total as a string and a list of entries, each with a title, an amount and a
 * timestamp string.
 */
package com.video.videoearning.commonmodule.retrofit.apiresponses;

import java.util.List;

/**
 * A user's earning rows and their total; the wallet history has the same shape.
 */
public class AdsWatchHistoryResp extends BaseResp {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String total_earning;
        /**
         * Stays null, not empty, when the key is absent from the reply.
         */
        private List<WalletHistory> wallet_history;

        public String getTotal_earning() {
            return total_earning;
        }

        public List<WalletHistory> getWallet_history() {
            return wallet_history;
        }

        public static class WalletHistory {
            private String title;
            private String amount;
            /** "yyyy-MM-dd HH:mm:ss" */
            private String created_at;

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
