/*
 * True only for text that Integer.parseInt accepts, so null, empty or overflowing text gives
 * false.
 */
package ru.solrovo.uVillagers.utils;

public class IntUtil
{
	public static boolean isInt(String s)
	{
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
}
