package com.app.revision.Businessrevision.Adapter;

/**
 * Response of POST /api/getResponse/payoutRetail.
 * No existing caller reads any of its members.
 */
public class PayoutRetailModel {
}
