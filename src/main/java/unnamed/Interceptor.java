/*
 * Contract for intercepting an OkHttp call chain and returning its response.
 */
package unnamed;

import java.io.IOException;

public interface Interceptor {
    okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException;
}
