/*
 * Small file helpers: recursive deletion, reading an asset into a string, building an asset URI,
 * and loading country names from a bundled JSON asset. parseFromCountry reads the asset through
 * readFromAssets, parses an array of objects with code and name fields, and returns only the names
 * in file order.
 */
package com.pelnotra.dog.utils;

import android.content.Context;
import android.net.Uri;

import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Countries;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FileUtils {

    /**
     * Returns true for a null file; for a directory, children are removed first since a non-empty
     * directory cannot be deleted, and one failing child makes the result false without stopping
     * the rest.
     */
    public static boolean deleteFile(File file) {
        boolean result = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                result = true;
                for (String aChildren : children) {
                    boolean success = deleteFile(new File(file, aChildren));
                    if (!success) {
                        result = false;
                    }
                }
                if (!file.delete()) {
                    result = false;
                }
            } else {
                result = file.delete();
            }
        }

        return result;
    }

    public static List<String> parseFromCountry(){
        List<Countries> countryList = new ArrayList<>();

        String jsonStr = readFromAssets(DogLogApplication.getAppContext(), "countries.json");

        try {
            JSONArray jsonArray = new JSONArray(jsonStr);

            for (int i = 0; i < jsonArray.length(); i++) {
                Countries countries = new Countries();
                countries.setCode(jsonArray.getJSONObject(i).getString("code"));
                countries.setName(jsonArray.getJSONObject(i).getString("name"));
                countryList.add(countries);
            }

        } catch (JSONException e) { e.printStackTrace(); }

        // If parsing stops partway, the names read before the error are still returned.
        List<String> countryListStr = new ArrayList<>();
        for (int i = 0; i < countryList.size(); i++) {
            countryListStr.add(countryList.get(i).getName());
        }
        return countryListStr;
    }

    public static Uri getUriFromAssets(String fileName){
        return Uri.parse("file:///android_asset/" + fileName);
    }

    public static String readFromAssets(Context context, String fileName){
        String json;
        try {
            InputStream is = context.getAssets().open(fileName);

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] buffer = new byte[8192];

            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }

            is.close();

            // Reads in 8 KB chunks until end of stream and decodes with the platform default
            // charset; any IO failure gives an empty string.
            json = new String(out.toByteArray());

        } catch (IOException ex) {
            json = "";
        }

        return json;
    }

}
