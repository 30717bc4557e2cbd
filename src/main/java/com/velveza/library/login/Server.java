package com.velveza.library.login;

import java.io.Serializable;

/**
 * A saved NAS login: where the NAS is (host or cloud ID, port, SSL), the account, and the NAS's
 * name, description and host id as the login answered. Passwords are kept encoded (LoginTool.ENCODE_PW).
 */
public class Server implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = "";
	private String account = "";
	private String password = "";
	private String descri = "";
	private String serverName = "";
	private String loginType = BundleKey.loginType.HOST.name();
	private String show = "";
	private String[] ipArray = {};
	private String notifySwitch = "0";
	private String port = "";
	private String forceSSL = "0";
	private String macAddr = "";

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAccount() { return account; }
	public void setAccount(String account) { this.account = account; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getDescri() { return descri; }
	public void setDescri(String descri) { this.descri = descri; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getLoginType() { return loginType; }
	public void setLoginType(String loginType) { this.loginType = loginType; }
	public String getShow() { return show; }
	public void setShow(String show) { this.show = show; }
	public String[] getIpArray() { return ipArray; }
	public void setIpArray(String[] ipArray) { this.ipArray = ipArray; }
	public String getNotifySwitch() { return notifySwitch; }
	public void setNotifySwitch(String notifySwitch) { this.notifySwitch = notifySwitch; }
	public String getPort() { return port; }
	public void setPort(String port) { this.port = port; }
	public String getForceSSL() { return forceSSL; }
	public void setForceSSL(String forceSSL) { this.forceSSL = forceSSL; }
	public String getMacAddr() { return macAddr; }
	public void setMacAddr(String macAddr) { this.macAddr = macAddr; }

	/** The NAS's host id (same as getMacAddr). */
	public String getMac() { return macAddr; }

	/** The server's URL: http or https, the host and the port (if any). */
	public String getUrl() {
		boolean ssl = "1".equals(forceSSL) || "true".equalsIgnoreCase(forceSSL);
		String host = name.startsWith("http://") || name.startsWith("https://") ? name : (ssl ? "https://" : "http://") + name;
		return port == null || port.isEmpty() ? host : host + ":" + port;
	}
}
