package com.velveza.library.login;

/**
 * The login library's dialog helper; Settings keeps one and shows no dialog through it.
 */
public class AlertDialogManager {
}
