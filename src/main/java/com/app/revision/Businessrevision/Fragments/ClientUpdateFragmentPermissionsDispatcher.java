/*
 * Runs AddClientFragment.selectImage only when camera and external-storage write permission are
 * both held. selectImageWithPermissionCheck calls selectImage directly when they are granted, and
 * otherwise requests them with code 0. The fragment's permission result has to be forwarded to
 * onRequestPermissionsResult, which calls selectImage only if every requested permission was
 * granted.
 */
package com.app.revision.Businessrevision.Fragments;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * Wrapper class that dispatches permission-sensitive method calls for {@link AddClientFragment}.
 */
final class ClientUpdateFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_SELECTIMAGE = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private static final int REQUEST_SELECTIMAGE = 0;

  private ClientUpdateFragmentPermissionsDispatcher() {
  }

  static void selectImageWithPermissionCheck(AddClientFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTIMAGE)) {
      target.selectImage();
    } else {
      target.requestPermissions(PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
    }
  }

  static void onRequestPermissionsResult(AddClientFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTIMAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectImage();
        }
        break;
      default:
        break;
    }
  }
}
