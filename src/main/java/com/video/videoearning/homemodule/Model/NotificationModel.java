/*
 * Holds a notifications reply: the base response's fields plus a list of entries, each with a
 * title, message and creation time, readable only through getters.
 */
package com.video.videoearning.homemodule.Model;

import com.video.videoearning.commonmodule.retrofit.apiresponses.BaseResp;

import java.util.List;

public class NotificationModel extends BaseResp {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String title;
        private String message;
        /** "yyyy-MM-dd HH:mm:ss" */
        private String created_at;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returned as raw text; NotificationAdapter formats it for display.
         */
        public String getCreated_at() {
            return created_at;
        }
    }
}
