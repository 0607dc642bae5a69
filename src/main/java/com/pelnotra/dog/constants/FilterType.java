package com.pelnotra.dog.constants;

/**
 * An enumeration that makes distinction between two kinds of filter.
 */
public enum FilterType {

	/**
	 * Only two constants; any switch over FilterType must handle both.
	 */
	PET, EVENT

}
