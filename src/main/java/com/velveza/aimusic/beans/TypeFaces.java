/*
 * Declares TYPEFACE: six weights, a plain italic and five weight-italic forms.
 */
package com.velveza.aimusic.beans;

public class TypeFaces
{
	public enum TYPEFACE
	{
		black, black_italic, bold, bold_italic, italic, light, light_italic, medium, medium_italic, regular, thin, thin_italic
	}
}
