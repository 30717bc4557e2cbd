package com.velveza.aimusic.beans;

import java.io.Serializable;

/**
 * An output device in the device selector: a header (type) or a device of the phone, of the NAS's
 * sound cards (card and device ids and names) or of the network (dev, host, service); its volume,
 * its state (1 selected) and the state the NAS answered (oriState).
 */
public class ItemLocalDevice implements Serializable {
	private static final long serialVersionUID = 1L;

	private int type;
	private String cardId = "";
	private String cardName = "";
	private int devId;
	private String devName = "";
	private String dev = "";
	private String host = "";
	private String service = "";
	private int volume;
	private int state;
	private int oriState;

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getCardId() { return cardId; }
	public void setCardId(String cardId) { this.cardId = cardId; }
	public String getCardName() { return cardName; }
	public void setCardName(String cardName) { this.cardName = cardName; }
	public int getDevId() { return devId; }
	public void setDevId(int devId) { this.devId = devId; }
	public String getDevName() { return devName; }
	public void setDevName(String devName) { this.devName = devName; }
	public String getDev() { return dev; }
	public void setDev(String dev) { this.dev = dev; }
	public String getHost() { return host; }
	public void setHost(String host) { this.host = host; }
	public String getService() { return service; }
	public void setService(String service) { this.service = service; }
	public int getVolume() { return volume; }
	public void setVolume(int volume) { this.volume = volume; }
	public int getState() { return state; }
	public void setState(int state) { this.state = state; }
	public int getOriState() { return oriState; }
	public void setOriState(int oriState) { this.oriState = oriState; }
}
