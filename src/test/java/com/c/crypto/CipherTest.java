/*
 * Checks the MD5, RC4 and DES helpers against fixed outputs and by decrypting what they encrypt.
 */
package com.c.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CipherTest {
    @Test
    public void md5IsLowerCaseHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // A null input hashes to an empty string, not an exception.
        assertEquals("", Md5Util.md5(null));
    }

    @Test
    public void rc4MatchesKnownVectorAndRoundTrips() {
        assertEquals("bbf316e8d940af0ad3", Rc4Cipher.encryptToHexString("Plaintext", "Key"));
        assertEquals("Plaintext", Rc4Cipher.decryptHexString("bbf316e8d940af0ad3", "Key"));
    }

    @Test
    public void desRoundTrips() throws Exception {
        byte[] plain = "支付密码 123456".getBytes(StandardCharsets.UTF_8);
        byte[] secret = DesCipher.encrypt(plain, "12345678");
        // The text is 19 UTF-8 bytes (four three-byte characters, a space and six digits), so 24
        // expects padding up to three 8-byte DES blocks.
        assertEquals(24, secret.length);
        assertArrayEquals(plain, DesCipher.decrypt(secret, "12345678"));
    }
}
