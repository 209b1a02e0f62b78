package com.app.revision.Shopping.utils;

/**
 * The shop's name for the same check: isInternetAvailable(Context) is inherited.
 */
public class ConnectionDetection extends com.app.revision.Businessrevision.Utils.ConnectionDetection {
}
