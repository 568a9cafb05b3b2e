/*
 * Gson target for one user's full-detail reply, with field names matching its JSON keys. The reel
 * feed holds the stories, and each Item takes its image or video URL from the first entry of its
 * lists. ImageVersions and Media exist only to mirror the JSON nesting.
 */
package com.camera.sweet.selfie.beauty.camera.model;

import java.util.ArrayList;

/**
 * One user's details, of which the app reads the story reel.
 */
public class FullDetailModel {
    private ReelFeed reel_feed;

    public ReelFeed getReel_feed() {
        return reel_feed;
    }

    public static class ReelFeed {
        private ArrayList<Item> items;

        public ArrayList<Item> getItems() {
            return items;
        }
    }

    /** A story: media_type 1 is an image, 2 a video (which has an image too, its cover). */
    public static class Item {
        private int media_type;
        private ImageVersions image_versions2;
        private ArrayList<Media> video_versions;

        public boolean isVideo() {
            // Any other media_type, 1 included, counts as an image.
            return media_type == 2;
        }

        /**
         * Expects image_versions2 with at least one candidate; only the first is used.
         */
        public String getImageUrl() {
            return image_versions2.candidates.get(0).url;
        }

        /** The video's file for a video, the image's otherwise. */
        public String getMediaUrl() {
            return isVideo() ? video_versions.get(0).url : getImageUrl();
        }
    }

    static class ImageVersions {
        private ArrayList<Media> candidates;
    }

    static class Media {
        private String url;
    }
}
