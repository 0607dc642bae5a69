package com.pelnotra.dog.constants;

/**
 * Enumeration constants to differ between Multipack and Pet.
 */
public enum GroupType {

	/**
	 * Only two constants; any switch over GroupType must handle both.
	 */
	PET, PACK

}
