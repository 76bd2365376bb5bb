package com.mirario.review.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA helper (PKCS#1 v1.5 padding).
 */
public class RSAUtil {

    private RSAUtil() {
    }

    /**
     * Decrypts a base64 cipher text with a base64 PKCS#8 private key.
     *
     * @param cipherBase64     base64 of the RSA cipher text
     * @param privateKeyBase64 base64 of the PKCS#8 encoded private key
     * @return the plain text (UTF-8)
     */
    public static String decrypt(String cipherBase64, String privateKeyBase64) throws Exception {
        // The MIME decoder skips line breaks, so wrapped base64 decodes. PEM header lines must be
        // stripped first, or their letters are decoded as key bytes.
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKeyBase64)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Input must be one RSA block made with the matching public key under PKCS#1 v1.5;
        // otherwise doFinal throws.
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherBase64)), StandardCharsets.UTF_8);
    }
}
