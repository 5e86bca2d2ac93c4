package com.cynenia.businessService.utils.file;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Password encoding for the login, forget-password and change-password requests. In spite of its
 * name it is RSA: the public key comes from the hex modulus and exponent given by
 * storeLogin/getEncodeData, the padding is PKCS#1 v1.5 over the UTF-8 bytes, and the cipher text
 * is returned as lowercase hex.
 */
public class DES3Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String encode(String plain, String modulus, String exponent) throws Exception {
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] out = cipher.doFinal(plain.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(out.length * 2);
        for (byte b : out) {
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }
}
