/*
 * Two values that choose the camera or the gallery as the photo source.
 */
package com.pelnotra.dog.constants;

public enum PhotoAction {
	CAMERA, GALLERY
}
