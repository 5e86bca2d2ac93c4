package com.cynenia.businessService.entity;

/**
 * RSA public key for password encoding: modulus and exponent as hex text.
 */
public class EncodeDataEntity {
    private String modulus;
    private String exponent;

    public String getModulus() {
        return modulus;
    }

    public String getExponent() {
        return exponent;
    }
}
