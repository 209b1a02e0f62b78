package com.app.revision.Businessrevision.Models;

/**
 * Response of GET /api/getResponse/kycDetail/{company_id}.
 * No existing caller reads any of its members.
 */
public class GetKycDetail {
}
