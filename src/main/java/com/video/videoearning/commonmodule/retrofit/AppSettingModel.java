/*
 * Gson fills this from the getIndex reply by matching JSON keys to field names, so renaming a
 * field stops that key from being read. Every value arrives as a string, including the version,
 * the forced-update flag and the plan amount. Any key missing from the reply leaves its field
 * null.
 */
package com.video.videoearning.commonmodule.retrofit;

/**
 * The app settings that getIndex returns.
 */
public class AppSettingModel {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Holds the settings found under the reply's data key; getData returns null when that key is
     * absent.
     */
    public static class Data {
        private String version;
        private String is_forced;
        private String app_link;
        private String msg_status;
        private String account_number;
        private String ifsc_code;
        private String bank_name;
        private String account_holder_name;
        private String upi_id;
        private String plan_amount;
        private String plan_id;
        private String qr_code_image;

        public String getVersion() {
            return version;
        }

        public String getIs_forced() {
            return is_forced;
        }

        public String getApp_link() {
            return app_link;
        }

        public String getMsg_status() {
            return msg_status;
        }

        public String getAccount_number() {
            return account_number;
        }

        public String getIfsc_code() {
            return ifsc_code;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getAccount_holder_name() {
            return account_holder_name;
        }

        public String getUpi_id() {
            return upi_id;
        }

        public String getPlan_amount() {
            return plan_amount;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public String getQr_code_image() {
            return qr_code_image;
        }
    }
}
