package com.velveza.ui;

/**
 * Which of the company's apps opens a shared screen (the login screens pass it on).
 */
public class TypeApp {
	public static final int APP_AIFOTO = 1;
	public static final int APP_AIMUSIC = 2;
}
