package com.app.revision.Businessrevision.Models;

/**
 * Response of GET {ifsc}, relative to the base URL of the IFSC lookup client.
 */
public class IfscDetails {
    private String BRANCH;
    private String STATE;
    private String CITY;
    private String ADDRESS;
    private String BANKCODE;
    private String BANK;

    public String getBRANCH() {
        return BRANCH;
    }

    public String getSTATE() {
        return STATE;
    }

    public String getCITY() {
        return CITY;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getBANKCODE() {
        return BANKCODE;
    }

    public String getBANK() {
        return BANK;
    }
}
