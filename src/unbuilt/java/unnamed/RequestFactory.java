/*
 * Holds the parsed description of one service method, copied field by field from a
 * RequestFactoryBuilder: HTTP method, relative URL, response type, call adapter, parameter
 * handlers and body flags.
 */
package unnamed;

import java.lang.reflect.Method;

public final class RequestFactory {
   public final Class declaringClass;
   public final Method method;
   public final AnnotationSet parameterAnnotations;
   public final String httpMethod;
   public final ResponseType responseType;
   public final AdapterSpec callAdapter;
   public final ParamHandler[] parameterHandlers;
   public final boolean isFormEncoded;
   public final boolean isMultipart;
   public final boolean hasBody;
   public final boolean isKotlinSuspend;
   public final String relativeUrl;

   public RequestFactory(RequestFactoryBuilder builder) {
      this.declaringClass = builder.declaringClass;
      this.method = builder.method;
      // Parameter annotations are read from the builder's source rather than from the builder
      // itself.
      this.parameterAnnotations = (AnnotationSet)builder.source.parameterAnnotations;
      this.httpMethod = builder.httpMethod;
      this.relativeUrl = builder.relativeUrl;
      this.responseType = builder.responseType;
      this.callAdapter = builder.callAdapter;
      this.hasBody = builder.hasBody;
      this.isFormEncoded = builder.isFormEncoded;
      this.isMultipart = builder.isMultipart;
      // The handler array is the builder's own, not a copy.
      this.parameterHandlers = builder.parameterHandlers;
      this.isKotlinSuspend = builder.isKotlinSuspend;
   }
}
