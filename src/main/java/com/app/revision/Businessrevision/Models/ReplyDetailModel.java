package com.app.revision.Businessrevision.Models;

/**
 * Response of GET /api/getResponse/replyDetail/{userid}.
 * No existing caller reads any of its members.
 */
public class ReplyDetailModel {
}
