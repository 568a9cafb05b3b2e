/*
 * Plain holder that Gson fills from the sticker JSON, with field names matching its keys since
 * there are no setters; StickersManager parses it once and callers walk getData() to each
 * category.
 */
package com.camera.sweet.selfie.beauty.camera.model;

import java.util.List;

/**
 * The sticker categories, as read from assets/stickers/stickers.json.
 */
public class Category {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** One category: its big thumbnail, its folder under stickers/ and its image files. */
    public static class Data {
        private String category_big_thumb;
        private String category_zip_url;
        private String[] images;

        public String getCategory_big_thumb() {
            return category_big_thumb;
        }

        public String getCategory_zip_url() {
            return category_zip_url;
        }

        /**
         * Hands back the array itself, so a caller that changes it changes the cached category
         * too.
         */
        public String[] getImages() {
            return images;
        }
    }
}
