package com.mirario.review.batch.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding; a 16-byte key gives AES-128. Call init before encrypt.
 */
public class AES {

    private Cipher cipher;

    /**
     * Sets the key and the 16-byte IV; throws if either has an invalid length.
     */
    public void init(byte[] key, byte[] iv) throws Exception {
        // A Cipher is not thread-safe, so one AES object must not encrypt from several threads at
        // once.
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    }

    public byte[] encrypt(byte[] data) throws Exception {
        // doFinal resets the cipher to its init state, so every call reuses the same IV. The same
        // input under the same key always gives the same output.
        return cipher.doFinal(data);
    }
}
