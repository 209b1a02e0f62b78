package com.app.revision.Businessrevision.Models;

/**
 * Response of GET getResponse/updateClientSaleAndMember (relative to the base URL path).
 * Callers only test the body for null.
 */
public class UpdateClientSaleAndMemberModel {
}
