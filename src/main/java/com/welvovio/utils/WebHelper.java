/*
 * Calls the Google Places web service over HttpURLConnection. searchPlaces sends an autocomplete
 * request near the current location and returns description and reference pairs. placeCoordinates
 * sends a details request for one such reference and returns its coordinates. Both fill PLACES_API
 * with an endpoint name and add a key joined from four string resources, read through
 * StaticData.appContext, so StaticData.init must run first. Each reads the whole body as text and
 * parses it with org.json.
 */
package com.welvovio.utils;

import android.util.Log;

import com.welvovio.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebHelper {

    // "@@" is replaced with the Places API endpoint name
    private static final String PLACES_API = StaticData.server("https://maps.googleapis.com/maps/api/place/@@/json");
    private static final String AUTOCOMPLETE = "autocomplete";
    public static final String DETAIL = "details";

    /**
     * Returns null on a malformed URL, an IO error, or a body that is not the expected JSON.
     * Otherwise it returns a list of {description, reference} pairs, which is empty when there are
     * no predictions.
     */
    public static ArrayList<String[]> searchPlaces(String input) {
        HttpURLConnection con = null;
        StringBuilder response = new StringBuilder();
        ArrayList<String[]> places = null;
        try {
            StringBuilder urlStr = new StringBuilder(PLACES_API.replace("@@", AUTOCOMPLETE));
            urlStr.append("?key=" + StaticData.appContext.getString(R.string.a1_key) + StaticData.appContext.getString(R.string.a2_key) + StaticData.appContext.getString(R.string.a3_key) + StaticData.appContext.getString(R.string.a4_key));
            double[] loc = LocationImpl.getAvailableLocation();
            urlStr.append("&location=" + loc[0] + "," + loc[1]);
            urlStr.append("&input=" + URLEncoder.encode(input, "utf8"));
            // Only the part before '?' is logged, so the key and query never reach the log.
            Log.e("URL>>",""+urlStr.substring(0, urlStr.indexOf("?")));
            con = (HttpURLConnection) new URL(urlStr.toString()).openConnection();
            InputStreamReader in = new InputStreamReader(con.getInputStream());

            char[] buff = new char[1024];
            int read;
            // Reads 1024-char chunks until read returns -1. No charset is given, so the reader
            // uses the platform default.
            do {
                read = in.read(buff);
                if (read != -1) {
                    response.append(buff, 0, read);
                } else break;
            } while (true);

        } catch (MalformedURLException e) {
            Log.e("Catch111==", "Error processing Places API URL" + e);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            Log.e("Catch22===", "Error processing Places API URL" + e);
            e.printStackTrace();
            return null;
        } finally {
            // The finally block also runs after the early return null, so the connection is
            // disconnected on every path once it has been opened.
            if (con != null) {
                Log.e("finally===", "Error processing Places API URLfinally");
                con.disconnect();
            }
        }

        try {
            JSONArray predsJsonArray = new JSONObject(response.toString())
                    .getJSONArray("predictions");

            // Each prediction must have both "description" and "reference". If either is missing,
            // the JSONException leaves places null, even when earlier rows parsed.
            places = new ArrayList<String[]>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                places.add(new String[]{
                        predsJsonArray.getJSONObject(i).getString("description"),
                        predsJsonArray.getJSONObject(i).getString("reference")
                });
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return places;
    }

	    /**
	     * IO and URL errors are only printed, not returned. The empty or partial response then
	     * fails to parse, so network and parse failures both yield {0.0, 0.0}.
	     */
	    public static double[] placeCoordinates(String reference) {
	        HttpURLConnection con = null;
	        StringBuilder response = new StringBuilder();
	        try {
	        	StringBuilder urlString = new StringBuilder(PLACES_API.replace("@@", DETAIL));
	    		urlString.append("?key="+StaticData.appContext.getString(R.string.a1_key)+StaticData.appContext.getString(R.string.a2_key)+StaticData.appContext.getString(R.string.a3_key)+StaticData.appContext.getString(R.string.a4_key));
	    		urlString.append("&reference=" + URLEncoder.encode(reference, "utf8"));
	            con = (HttpURLConnection) new URL(urlString.toString()).openConnection();

	            InputStreamReader in = new InputStreamReader(con.getInputStream());

	            char[] buff = new char[1024];
	            int read;
	            do {
	                read = in.read(buff);
	                if (read != -1) {
	                    response.append(buff, 0, read);
				} else
					break;
			} while (true);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// Walks result, then geometry, then location. A missing level throws JSONException.
			// getString returns numeric values as text, which Commons.strToDouble turns back into
			// doubles.
			JSONObject locationJsonObj = new JSONObject(response.toString())
					.getJSONObject("result").getJSONObject("geometry")
					.getJSONObject("location");
			double[] lat_long = { 0.0, 0.0 };
			lat_long[0] = Commons
					.strToDouble(locationJsonObj.getString("lat"));
			lat_long[1] = Commons
					.strToDouble(locationJsonObj.getString("lng"));
			Log.e("web lat lang", "" + lat_long[0] + lat_long[1]);
			return lat_long;
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
			return new double[] { 0.0, 0.0 };
		}
	}

}
