/*
 * Encrypts and decrypts text with AES in CBC mode. encrypt writes a fresh random IV in front of
 * the cipher text, and decrypt reads it back from the first 16 decoded bytes.
 */
package com.brirador.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the given key (16, 24 or 32 characters); the text form is Base64 of a random
 * IV followed by the cipher text.
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String content, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on each call, so the same text and key give a different output every time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // Output is IV then cipher text. A 5-byte text pads to 16 bytes, giving 16 + 16 = 32
            // bytes, or 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // encrypt reports every failure as an unchecked exception, while decrypt leaves its
            // exceptions to the caller.
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    public static String decrypt(String content, String key) throws Exception {
        byte[] in = Base64.decode(content, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input that decodes to fewer than 16 bytes cannot supply an IV and fails here.
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keySpec(String key) {
        // The key's UTF-8 bytes are used as they are, so their count must be 16, 24 or 32, or
        // cipher init throws.
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
