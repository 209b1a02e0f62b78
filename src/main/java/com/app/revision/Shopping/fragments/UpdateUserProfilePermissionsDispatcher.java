package com.app.revision.Shopping.fragments;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UpdateUserProfilePermissionsDispatcher {
    private static final int REQUEST_SELECTIMAGE = 2;

    private static final String[] PERMISSION_SELECTIMAGE = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private UpdateUserProfilePermissionsDispatcher() {
    }

    static void selectImageWithPermissionCheck(UpdateUserProfile target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGE)) {
            target.selectImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
        }
    }

    /**
     * Opens the image picker once the select-image permissions have been granted.
     *
     * @param target       The activity where the request is being handled.
     * @param requestCode  The request code of the permission request.
     * @param grantResults The grant results for the permissions.
     */
    static void onRequestPermissionsResult(UpdateUserProfile target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_SELECTIMAGE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.selectImage();
            }
        }
    }

}
