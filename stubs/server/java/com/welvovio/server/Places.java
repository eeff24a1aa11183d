// Stand-in for the app's web service, which cannot be had: answers the Google Places autocomplete
// and details calls of the app's WebHelper from the address list places.tsv (stubs/server/data).
package com.welvovio.server;

import static com.welvovio.server.Store.map;

import com.welvovio.server.StandInServer.Req;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

final class Places {

    private final List<String[]> places = new ArrayList<>();   // {lat, lng, description}

    Places() {
        try (InputStream in = Places.class.getResourceAsStream("/places.tsv")) {
            if (in == null)
                throw new IllegalStateException("places.tsv is not on the class path");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; )
                if (!line.startsWith("#") && !line.trim().isEmpty())
                    places.add(line.split("\t", 3));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower case without accents, so "sao" finds "São". */
    private static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    /** autocomplete/json?key=..&location=lat,lng&input=..: the places whose text holds the input. */
    Object autocomplete(Req r) {
        List<Object> predictions = new ArrayList<>();
        for (int i = 0; i < places.size(); i++)
            if (plain(places.get(i)[2]).contains(plain(r.s("input").trim())))
                predictions.add(map("description", places.get(i)[2], "reference", "place" + i, "place_id", "place" + i));
        return map("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    /** details/json?key=..&reference=.. (or placeid=..): the place's position. */
    Object details(Req r) {
        String id = !r.s("reference").isEmpty() ? r.s("reference") : !r.s("placeid").isEmpty() ? r.s("placeid") : r.s("place_id");
        for (int i = 0; i < places.size(); i++)
            if (id.equals("place" + i)) {
                String[] p = places.get(i);
                return map("status", "OK", "result", map("place_id", id, "formatted_address", p[2],
                        "geometry", map("location", map("lat", Double.parseDouble(p[0]), "lng", Double.parseDouble(p[1])))));
            }
        return map("status", "NOT_FOUND");
    }
}
