/*
 * Holds one static, mutable map from String keys to Long values.
 */
package ru.solrovo.urtp;

import java.util.HashMap;

public class RtpData {

	public static HashMap<String, Long> data = new HashMap<>();
	
}
