package unnamed;

import java.io.IOException;

public interface Interceptor {
    /**
     * Implementations may throw IOException, which propagates to the caller of intercept.
     */
    InterceptorResponse intercept(InterceptorChain chain) throws IOException;
}
