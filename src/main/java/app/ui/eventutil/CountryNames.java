/*
 * Turns the bundled countries.json asset into a list of country names. readAssetText copies the
 * asset into memory in 8 KB chunks and decodes it to a string. loadCountryNames parses that string
 * as a JSON array of objects with code and name fields, builds a Countries object for each, and
 * then keeps only the names, in array order.
 */
package app.ui.eventutil;

import android.content.Context;

import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Countries;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CountryNames {

    public static String readAssetText(Context context, String filename) {
        // Returned as empty text when opening or reading the asset throws an IOException.
        String content = "";
        try {
            InputStream is = context.getAssets().open(filename);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            is.close();
            // Decodes with the platform default charset.
            content = new String(out.toByteArray());
        } catch (IOException ignored) {

        }
        return content;
    }


    public static List<String> loadCountryNames() {
        String in = readAssetText(DogLogApplication.getAppContext(), "countries.json");
        List<Countries> results = new ArrayList<>();
        try {
            // Empty or non-array text throws JSONException here, which gives an empty list. A
            // later entry without a code or name string stops the loop, but entries already added
            // are kept, so a bad third entry still gives the first two names.
            JSONArray jsonArray = new JSONArray(in);
            for (int i = 0; i < jsonArray.length(); i++) {
                Countries countries = new Countries();
                countries.setCode(jsonArray.getJSONObject(i).getString("code"));
                countries.setName(jsonArray.getJSONObject(i).getString("name"));
                results.add(countries);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        List<String> names = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            names.add(results.get(i).getName());
        }

        return names;
    }

}
