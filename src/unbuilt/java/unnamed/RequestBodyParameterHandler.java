/*
 * Binds a method argument as a request body: null is rejected, the value is converted, and the
 * result is stored on the builder. Errors are reported with the method and parameter index.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

public final class RequestBodyParameterHandler extends ArgumentBinder {
    public final Method method;
    public final int parameterIndex;
    public final BodyConverter converter;

    public RequestBodyParameterHandler(Method method, int parameterIndex, BodyConverter converter) {
        this.method = method;
        this.parameterIndex = parameterIndex;
        this.converter = converter;
    }

    @Override
    public final void applyBody(RequestBuilderHolder builder, Object value) {
        if (value == null) {
            throw ColorValue.parameterError(this.method, this.parameterIndex, "Body parameter value must not be null.");
        }
        BodyValue body;
        try {
            // Only IOException is wrapped with the value in its message; other exceptions from the
            // converter propagate unchanged.
            body = (BodyValue) this.converter.convert(value);
        } catch (IOException e) {
            throw ColorValue.parameterErrorWithCause(this.method, (Throwable) e, this.parameterIndex, "Unable to convert " + value + " to RequestBody");
        }
        // Overwrites any body already set on the builder.
        builder.body = body;
    }
}
