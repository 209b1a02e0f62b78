package com.app.revision.Businessrevision.Models;

/**
 * Response of POST /api/getResponse/login.
 * No existing caller reads any of its members.
 */
public class Login {
}
