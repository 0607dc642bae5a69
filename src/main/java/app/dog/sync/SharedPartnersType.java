package app.dog.sync;

import java.util.List;

/**
 * Used by getShownPartners as the Gson target type when reading the stored JSON list.
 */
public final class SharedPartnersType extends ka.a_2<List<? extends String>> {
  SharedPartnersType() {
  }
}
