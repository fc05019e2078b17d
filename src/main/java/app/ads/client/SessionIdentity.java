/*
 * Creates one shared instance when the class loads. It holds an r20 store, an n_2 built from seven
 * new helper objects, an a30 settings object, a Random and a decimal session id. The id comes from
 * a random UUID: both halves are fed to MD5, and the first 8 digest bytes, read as an unsigned
 * number, become the id string.
 */
package app.ads.client;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

import app.core.a30;
import app.core.f00;
import app.core.no;
import app.core.oo;
import app.core.r20;
import app.core.sw;

public final class SessionIdentity {
    public static final SessionIdentity instance;

    public final a30 settings;
    public final String sessionId;
    public final r20 store;
    public final n_2 registry;
    public final Random random;

    static {
        try {
            instance = new SessionIdentity();
        } catch (Throwable e) {
            // A constructor failure is thrown from class initialization, which the JVM reports as
            // ExceptionInInitializerError wrapping it; the class then cannot be used.
            throw rethrow(e);
        }
    }

    public SessionIdentity() throws NoSuchAlgorithmException {
        r20 store = new r20();
        n_2 registry = new n_2(
                new w3_2(),
                new v3_2(),
                new z2_2(),
                new no(),
                new f00(),
                new sw(),
                new oo()
        );

        UUID uuid = UUID.randomUUID();
        // toByteArray gives the minimal two's-complement bytes, so each array can be shorter than
        // 8 bytes; a value of 1 yields a single byte.
        byte[] leastBits = BigInteger.valueOf(uuid.getLeastSignificantBits()).toByteArray();
        byte[] mostBits = BigInteger.valueOf(uuid.getMostSignificantBits()).toByteArray();
        // If MD5 is unavailable, this unsigned decimal form of the low-bits bytes remains the id.
        String sessionId = new BigInteger(1, leastBits).toString();

        // Both passes digest the same two arrays with a fresh MessageDigest, so the second pass
        // yields the same id as the first.
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(leastBits);
                md.update(mostBits);
                byte[] digest = new byte[8];
                // Only 8 of the 16 digest bytes are kept, and signum 1 makes the number
                // non-negative, so the id has at most 20 decimal digits.
                System.arraycopy(md.digest(), 0, digest, 0, 8);
                sessionId = new BigInteger(1, digest).toString();
            } catch (NoSuchAlgorithmException ignored) {
                // Keep the previous value when MD5 is unavailable.
            }
        }

        a30 settings = new a30(0, 233012000, true, false, false);
        Random random = new Random();

        this.store = store;
        this.registry = registry;
        this.sessionId = sessionId;
        this.settings = settings;
        this.random = random;
    }

    // Lets the static initializer pass on the constructor's checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
