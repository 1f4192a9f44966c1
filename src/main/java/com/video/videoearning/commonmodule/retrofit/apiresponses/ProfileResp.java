/*
 * Gson model for the profileDetails reply. It holds BaseResp's flag and message, then one data
 * object with the account status, identity and contact fields, the bank account fields and a UPI
 * id. Every value is a string, and any key the reply omits leaves its field null.
 */
package com.video.videoearning.commonmodule.retrofit.apiresponses;

public class ProfileResp extends BaseResp {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** "0" marks an inactive account. */
        private String status;
        /**
         * The login name, kept separate from the display name below.
         */
        private String user_name;
        private String name;
        private String mobile;
        private String email_id;
        /**
         * The name on the bank account, separate from the user's own name field.
         */
        private String holder_name;
        private String account_number;
        private String ifsc_code;
        private String bank_name;
        private String branch_name;
        private String upi_id;

        public String getStatus() {
            return status;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail_id() {
            return email_id;
        }

        public String getHolder_name() {
            return holder_name;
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

        public String getBranch_name() {
            return branch_name;
        }

        public String getUpi_id() {
            return upi_id;
        }
    }
}
