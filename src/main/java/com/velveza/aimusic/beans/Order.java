/*
 * Declares ORDER, with four name or time orders ascending or descending, and OFFLINE_ORDER.
 */
package com.velveza.aimusic.beans;

public class Order
{
	public enum ORDER
	{
		name_asc, name_desc, time_asc, time_desc
	}

	public enum OFFLINE_ORDER
	{
		_name, _mTime
	}
}
