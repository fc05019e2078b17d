package app.core;

import java.security.GeneralSecurityException;

public final class AesCmacFactory implements MacPrimitive {
    public AesCmacFactory(final CmacKeyData keyData) throws GeneralSecurityException {
        // AES-CMAC is refused when the FIPS compatibility check fails
        if (!androidx.activity.k_2.r(1)) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
    }
}
