package com.garritec.util;

import com.garritec.bean.PairOfStringString;
import com.garritec.bean.WrapperObject;

import java.util.List;

/**
 * Util class to handle operations on WrapperObject's property value
 * based on given property name
 *
 */
public class WrapperObjectProcessor {

	/**
	 * Stays null when the wrapper or its property list is null; getProperty then returns null.
	 */
	List<PairOfStringString> properties;

	public WrapperObjectProcessor(WrapperObject result) {

		if (null != result && null != result.getProperties()) {
			properties = result.getProperties();
		}

	}

	/**
	 * Util method to search for property in WrapperObject
	 * Returns property value if found otherwise null value
	 *
	 */
	public String getProperty(String propertyName) {

		if (null != properties && !properties.isEmpty()) {

			int len = properties.size();

			for (int i = 0; i < len; i++) {

				PairOfStringString property = properties.get(i);
				// Null entries are skipped. Matching is case-insensitive and returns the first
				// match. A null propertyName or property name throws NullPointerException.
				if (null != property
						&& property.getPropertyName().toLowerCase()
								.equals(propertyName.toLowerCase())) {

					return property.getPropertyValue();

				}
			}
		}
		return null;
	}

}
