/*
 * Gson model for the languageWiseVideo reply: a list of videos, each tagged with its language and
 * the path to play it from.
 */
package com.video.videoearning.commonmodule.retrofit.apiresponses;

import java.util.List;

public class GuidanceVideoResp {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String language;
        /** The video's path on the media server. */
        private String video;

        public String getLanguage() {
            return language;
        }

        public String getVideo() {
            return video;
        }
    }
}
