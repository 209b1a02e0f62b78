/*
 * Runs SignUpActivityNew.selectImage only while both camera and external-storage write permissions
 * are held, and asks for them first when they are missing. The activity must pass its permission
 * result to onRequestPermissionsResult. That method matches request code 1 and calls selectImage
 * only when the grant results verify as granted; otherwise it does nothing.
 */
package com.app.revision;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SignUpActivityNewPermissionsDispatcher {
  private static final int REQUEST_SELECTIMAGE = 1;

  private static final String[] PERMISSION_SELECTIMAGE = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private SignUpActivityNewPermissionsDispatcher() {
  }

  static void selectImageWithPermissionCheck(SignUpActivityNew target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGE)) {
      target.selectImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
    }
  }

  static void onRequestPermissionsResult(SignUpActivityNew target, int requestCode,
      int[] grantResults) {
    if (requestCode == REQUEST_SELECTIMAGE) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectImage();
      }
    }
  }
}
