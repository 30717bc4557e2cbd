/*
 * Serves a single local file over HTTP on port 8080. setLocalUrl stores a path, and serve opens
 * that path again for each request. It streams the file back as audio/mpeg, or answers 404 in
 * plain text when the file cannot be opened. getLocalIpAddress walks the device's network
 * interfaces to find an address that other devices can use to reach this server.
 */
package com.velveza.aimusic.nanohttp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

public class NanoWebServer extends NanoHTTPD {

	/**
	 * Path opened on every request; it is null until setLocalUrl is called, so it must be set
	 * before the server answers anything.
	 */
	String mLocalUrl;
	
	public NanoWebServer() {
		super(8080);
	}


	public void setLocalUrl(String localurl){
		this.mLocalUrl = localurl;
	}

	// Every request is answered with the file set through setLocalUrl, served as MP3 audio.
	@Override
	public Response serve(
			String uri, 
			Method method,
			Map<String, String> header,
			Map<String, String> parameters,
			Map<String, String> files) {


		InputStream mInputStream = null;

		try {

			// A fresh stream is opened per request and handed to the Response rather than closed
			// here.
			mInputStream =	new FileInputStream(mLocalUrl);

		} catch( FileNotFoundException e ) {
			e.printStackTrace();
			return new Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
		}

		return new Response(Response.Status.OK,"audio/mpeg",mInputStream);
	}

	// Returns the first non-loopback IPv4 address of this device, or null if none is found.
	public String getLocalIpAddress() {
		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {

				NetworkInterface inf = en.nextElement();

				for (Enumeration<InetAddress> enumIpAddr = inf.getInetAddresses(); enumIpAddr.hasMoreElements();) {

					InetAddress mInetAddress = enumIpAddr.nextElement();

					// getHostAddress gives the textual form, and the IPv4 check on it skips IPv6
					// entries on the same interface.
					if (!mInetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(mInetAddress.getHostAddress().toString())) {
						return mInetAddress.getHostAddress().toString();
					}
				}

			}
		} catch (SocketException e) {
		}

		// Also reached when enumerating interfaces throws SocketException, which is swallowed
		// above.
		return null;
	}

}
