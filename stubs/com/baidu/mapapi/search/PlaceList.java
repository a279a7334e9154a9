package com.baidu.mapapi.search;

/*
 * Stand-in for the map SDK's place data (the stand-ins' own class, not SDK API): the small place
 * list in places.txt beside this class, read from the class path.
 */

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceList {

    /** One line of places.txt. */
    public static class Place {
        public String name;
        public String city;
        public String district;
        public LatLng location;
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            places = new ArrayList<Place>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    PlaceList.class.getResourceAsStream("places.txt"), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split(",");
                    if (line.startsWith("#") || parts.length < 5) {
                        continue;
                    }
                    Place place = new Place();
                    place.name = parts[0].trim();
                    place.city = parts[1].trim();
                    place.district = parts[2].trim();
                    place.location = new LatLng(Double.parseDouble(parts[3].trim()), Double.parseDouble(parts[4].trim()));
                    places.add(place);
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.txt", e);
            }
        }
        return places;
    }

    /** The places, nearest to the point first. */
    public static List<Place> byDistance(final LatLng point) {
        List<Place> sorted = new ArrayList<Place>(all());
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(a.location, point), distance(b.location, point));
            }
        });
        return sorted;
    }

    /** Squared degrees, enough to order places by distance. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = a.latitude - b.latitude;
        double dLng = (a.longitude - b.longitude) * Math.cos(Math.toRadians(b.latitude));
        return dLat * dLat + dLng * dLng;
    }
}
