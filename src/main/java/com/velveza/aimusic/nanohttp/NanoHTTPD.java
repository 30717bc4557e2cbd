package com.velveza.aimusic.nanohttp;

import java.io.InputStream;
import java.util.Map;

/**
 * The small embedded HTTP server's API that NanoWebServer builds on: a server for a port whose
 * subclass answers each request in serve(). Nothing in the app starts one, so it holds only the
 * members NanoWebServer uses.
 */
public abstract class NanoHTTPD {

	public static final String MIME_PLAINTEXT = "text/plain";

	public enum Method {
		GET, PUT, POST, DELETE, HEAD, OPTIONS
	}

	protected final int myPort;

	public NanoHTTPD(int port) {
		this.myPort = port;
	}

	public abstract Response serve(String uri, Method method, Map<String, String> header, Map<String, String> parameters,
			Map<String, String> files);

	public static class Response {

		public enum Status {
			OK, NOT_FOUND
		}

		private final Status status;
		private final String mimeType;
		private final InputStream data;

		public Response(Status status, String mimeType, InputStream data) {
			this.status = status;
			this.mimeType = mimeType;
			this.data = data;
		}

		public Response(Status status, String mimeType, String text) {
			this(status, mimeType, new java.io.ByteArrayInputStream(text.getBytes()));
		}
	}
}
