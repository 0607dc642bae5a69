package app.dog.sync;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Gson TypeToken for List<? extends String>, used by getShownPartners to read its JSON.
 */
public final class SharedPartnersType extends TypeToken<List<? extends String>> {
  SharedPartnersType() {
  }
}
