/*
 * Decrypts data that has a fixed-size MAC tag at its end. The tag is checked over the associated
 * data, the payload and the associated data's bit length, in that order. Only after that check is
 * the payload passed to the wrapped cipher.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class TrailingTagAead implements AeadCipher {
    public final PayloadCipher cipher;
    public final int tagSize;
    public final MacVerifier mac;

    public TrailingTagAead(final PayloadCipher cipher, final MacVerifier mac, final int tagSize) {
        this.cipher = cipher;
        this.mac = mac;
        this.tagSize = tagSize;
    }

    @Override
    public final byte[] decrypt(final byte[] ciphertext, final byte[] aad) throws GeneralSecurityException {
        // Input shorter than the tag is rejected; input exactly as long as the tag leaves an empty
        // payload.
        if (ciphertext.length < tagSize) {
            throw new GeneralSecurityException("ciphertext too short");
        } else {
            byte[] payload = Arrays.copyOfRange(ciphertext, 0, ciphertext.length - tagSize);
            byte[] tag = Arrays.copyOfRange(ciphertext, ciphertext.length - tagSize, ciphertext.length);
            byte[] associatedData;
            if (aad != null) {
                associatedData = aad;
            } else {
                // Null associated data is handled as an empty array, so its length field is 0.
                associatedData = new byte[0];
            }
            // Associated data length in bits, as 8 big-endian bytes
            byte[] aadLength = Arrays.copyOf(ByteBuffer.allocate(8).putLong(associatedData.length * 8L).array(), 8);
            // The MAC is checked before any decryption, so a verifier that throws stops the cipher
            // from ever seeing the payload.
            mac.verify(tag, MediaUtils.concatBytes(associatedData, payload, aadLength));
            return cipher.decrypt(payload);
        }
    }
}
