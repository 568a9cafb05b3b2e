/*
 * Gson target for the reels-tray reply, with fields named after its JSON keys and read through
 * getters only. Each Tray wraps one User, and the tray list stays null when the reply carries no
 * tray key.
 */
package com.camera.sweet.selfie.beauty.camera.model;

import java.util.ArrayList;

/**
 * The story tray: one entry for each followed user with stories.
 */
public class StoryModel {
    private ArrayList<Tray> tray;

    public ArrayList<Tray> getTray() {
        return tray;
    }

    public static class Tray {
        private User user;

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private long pk;
        private String username;
        private String profile_pic_url;

        public long getPk() {
            return pk;
        }

        public String getUsername() {
            return username;
        }

        public String getProfile_pic_url() {
            return profile_pic_url;
        }
    }
}
