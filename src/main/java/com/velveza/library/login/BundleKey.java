package com.velveza.library.login;

/**
 * How a server is reached: by host name or address, or by its cloud ID.
 */
public class BundleKey {

	public enum loginType {
		HOST, CLOUD
	}
}
