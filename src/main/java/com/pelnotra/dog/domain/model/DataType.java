/*
 * Enum of two data kinds, PET and PACK, with no fields or behavior.
 */
package com.pelnotra.dog.domain.model;

public enum DataType {
  PET, PACK
}
