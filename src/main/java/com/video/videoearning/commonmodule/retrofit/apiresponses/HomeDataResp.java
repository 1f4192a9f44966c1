/*
 * Gson model shared by the homeData and allVideosList replies. Its data object holds banner images
 * for the slider and a list of videos, each with a title, a thumbnail path and a video path. It
 * doesn't extend BaseResp, so no response flag or message is read from these replies.
 */
package com.video.videoearning.commonmodule.retrofit.apiresponses;

import java.util.List;

public class HomeDataResp {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Slider> slider;
        private List<Video> videos;

        public List<Slider> getSlider() {
            return slider;
        }

        public List<Video> getVideos() {
            return videos;
        }

        public static class Slider {
            /** The banner image's path on the portal. */
            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class Video {
            private String title;
            /** The thumbnail's path on the portal. */
            private String thumbnail;
            /** The video's path on the media server. */
            private String video;

            public String getTitle() {
                return title;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getVideo() {
                return video;
            }
        }
    }
}
