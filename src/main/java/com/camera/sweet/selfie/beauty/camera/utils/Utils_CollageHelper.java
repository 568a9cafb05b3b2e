/*
 * A static factory for the gallery fragment that commits through the activity's support fragment
 * manager.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.camera.sweet.selfie.beauty.camera.fragments.CollageSelectImageFragment;

public class Utils_CollageHelper {
    /**
     * Puts a new gallery fragment into the container, replacing what it holds when replace is
     * true, and returns it. The arguments may be null.
     */
    public static CollageSelectImageFragment addGalleryFragment(FragmentActivity activity, int containerId, boolean replace, Bundle arguments) {
        CollageSelectImageFragment fragment = new CollageSelectImageFragment();
        fragment.setArguments(arguments);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (replace) {
            transaction.replace(containerId, fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // This works even after the activity has saved its state, but then the change can be lost
        // on restore. The commit is scheduled rather than run here, so the returned fragment is
        // not yet attached when the method returns.
        transaction.commitAllowingStateLoss();
        return fragment;
    }
}
