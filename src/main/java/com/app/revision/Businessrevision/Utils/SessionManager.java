package com.app.revision.Businessrevision.Utils;

/**
 * DashBoardFragment declares a field of this type and uses no member of it; the session itself is
 * kept by SharedPreferenceHelper.
 */
public class SessionManager {
}
