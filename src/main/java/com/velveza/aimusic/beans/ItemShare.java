package com.velveza.aimusic.beans;

import java.io.Serializable;

/**
 * A share link (sharer.cgi add_item): the shared item (a song path or a playlist), its type (1 song,
 * 2 playlist), user and owner, the description, the expiry option and value, the network option,
 * and what the NAS answered: the share id, the link and its deadline.
 */
public class ItemShare implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shareId = "";
	private String item = "";
	private String itemType = "";
	private String itemUser = "";
	private String owner = "";
	private String description = "";
	private String deadline = "";
	private String url = "";
	private String expiredOpt = "";
	private String expiredValue = "";
	private String networkOpt = "";

	public String getShareId() { return shareId; }
	public void setShareId(String shareId) { this.shareId = shareId; }
	public String getItem() { return item; }
	public void setItem(String item) { this.item = item; }
	public String getItemType() { return itemType; }
	public void setItemType(String itemType) { this.itemType = itemType; }
	public String getItemUser() { return itemUser; }
	public void setItemUser(String itemUser) { this.itemUser = itemUser; }
	public String getOwner() { return owner; }
	public void setOwner(String owner) { this.owner = owner; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getDeadline() { return deadline; }
	public void setDeadline(String deadline) { this.deadline = deadline; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getExpiredOpt() { return expiredOpt; }
	public void setExpiredOpt(String expiredOpt) { this.expiredOpt = expiredOpt; }
	public String getExpiredValue() { return expiredValue; }
	public void setExpiredValue(String expiredValue) { this.expiredValue = expiredValue; }
	public String getNetworkOpt() { return networkOpt; }
	public void setNetworkOpt(String networkOpt) { this.networkOpt = networkOpt; }
}
