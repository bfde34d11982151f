package com.example.administrator.game.utile;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a query string for the sign-in request: the SHA-1 of the text, in lower-case hex.
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            // Hashes the UTF-8 bytes, so the signature does not depend on the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two digits per byte keep leading zeros, so the result is always 40 characters;
                // 0x0a gives "0a", the byte -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
