/*
 * Holds a KYC lookup result: a status, a message and a data object with the first, second and
 * third proof strings.
 */
package com.app.revision.Businessrevision.Models;

/**
 * Response of GET /api/getResponse/kycDetail/{company_id}: the three KYC images as Base64 text.
 */
public class GetKycDetail {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each proof is Base64 text, so it must be decoded to bytes before it can be shown as an
         * image. A field left null has nothing to decode.
         */
        private String first_proof;
        private String second_proof;
        private String third_proof;

        public String getFirst_proof() {
            return first_proof;
        }

        public String getSecond_proof() {
            return second_proof;
        }

        public String getThird_proof() {
            return third_proof;
        }
    }
}
