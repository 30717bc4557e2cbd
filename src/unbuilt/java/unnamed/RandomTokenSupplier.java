/*
 * Returns a fresh random token on each get(): 12 random bytes encoded as URL-safe Base64 without
 * line breaks, giving a 16-character string. The only constructor sets kind 0, so that branch is
 * the one that runs.
 */
package unnamed;

import android.util.Base64;

public final class RandomTokenSupplier implements ValueProvider {
    public final int kind;

    public RandomTokenSupplier() {
        kind = 0;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                byte[] bArr = new byte[12];
                RandomSource.random.nextBytes(bArr);
                // 10 = URL_SAFE | NO_WRAP
                return Base64.encodeToString(bArr, 10);
            default:
                return new DefaultSuppliedValue();
        }
    }
}
