/*
 * Holds SDK configuration as a String-to-String map, with typed getters that parse the stored text
 * on each read. A missing key gives null from every getter; a malformed value makes the parse
 * method throw.
 */
package com.dc.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 参数类
 */
public class SDKParams {

	private Map<String, String> configs = new HashMap<String, String>();

	public SDKParams() {
	}

	/**
	 * Copies each entry; a null map leaves the params empty.
	 */
	public SDKParams(Map<String, String> map) {
		this();
		if (map != null) {
			Set<String> ks = map.keySet();
			for (String key : ks) {
				this.put(key, map.get(key));
			}
		}
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public Boolean getBoolean(String key) {
		String val = getString(key);
		// Boolean.parseBoolean yields true only for "true" in any case; any other text gives
		// false.
		return val == null ? null : Boolean.parseBoolean(val);
	}

	public Byte getByte(String key) {
		String val = getString(key);
		return val == null ? null : Byte.parseByte(val);
	}

	public Double getDouble(String key) {
		String val = getString(key);
		return val == null ? null : Double.parseDouble(val);
	}

	public Float getFloat(String key) {
		String val = getString(key);
		return val == null ? null : Float.parseFloat(val);
	}

	public Integer getInt(String key) {
		String val = getString(key);
		// Non-numeric text such as "12a" makes parseInt throw NumberFormatException.
		return val == null ? null : Integer.parseInt(val);
	}

	public Long getLong(String key) {
		String val = getString(key);
		return val == null ? null : Long.parseLong(val);
	}

	public Short getShort(String key) {
		String val = getString(key);
		return val == null ? null : Short.parseShort(val);
	}

	public String getString(String key) {
		// A key stored with a null value also returns null.
		return configs.containsKey(key) ? configs.get(key) : null;
	}

	public void put(String key, String val) {
		configs.put(key, val);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		Set<String> keys = configs.keySet();
		for (String key : keys) {
			sb.append(key).append("=").append(configs.get(key)).append("\n");
		}
		return sb.toString();
	}

}
