/*
 * Two values that mark whether an item is added or removed.
 */
package com.pelnotra.dog.constants;

public enum ItemAction {
	ADD, REMOVE
}
