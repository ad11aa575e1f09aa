package com.lanvora.olive.commons.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DESUtil {

    private DESUtil() {
    }

    /**
     * DES (ECB, PKCS5 padding) of the UTF-8 data under the first 8 bytes of the UTF-8 key, as
     * lowercase hex.
     */
    public static String encrypt(String data, String key) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        // ECB: the same data and key always give the same output.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        StringBuilder hex = new StringBuilder();
        // Padding always adds 1 to 8 bytes, so 8 bytes of data give 16 bytes, which is 32 hex
        // characters.
        for (byte b : cipher.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            // The mask drops the sign, so byte -1 gives "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
