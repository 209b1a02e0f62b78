package com.app.revision.Businessrevision.Models;

/**
 * Response of GET /api/getResponse/bankDetail/{company_id}.
 * No existing caller reads any of its members.
 */
public class BankDetailData {
}
