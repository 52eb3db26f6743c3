/*
 * Part of the working replacement of the app's backend, which can't be had: it also stands in for the
 * two outside services the app names, from its own small sample data:
 * - IP to country, as the ipinfo.io "/json" and "/<ip>/json" replies the app reads (field "country");
 * - reverse geocoding, as OpenCage's "/geocode/v1/json?q=LAT,LNG" reply the app reads
 *   (results[0].components.suburb / city / country / country_code).
 * The data are a few towns and districts with approximate coordinates and a few address ranges.
 */
package com.raldadex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class StubPlaces {

    /** district, town, country, ISO code, latitude, longitude */
    private static final String[][] PLACES = {
            {"Akwa", "Douala", "Cameroon", "CM", "4.0483", "9.6958"},
            {"Bonapriso", "Douala", "Cameroon", "CM", "4.0300", "9.6930"},
            {"Deido", "Douala", "Cameroon", "CM", "4.0620", "9.7060"},
            {"Bonamoussadi", "Douala", "Cameroon", "CM", "4.0950", "9.7400"},
            {"Bastos", "Yaounde", "Cameroon", "CM", "3.8900", "11.5100"},
            {"Mvog-Mbi", "Yaounde", "Cameroon", "CM", "3.8560", "11.5180"},
            {"Essos", "Yaounde", "Cameroon", "CM", "3.8690", "11.5350"},
            {"Tamdja", "Bafoussam", "Cameroon", "CM", "5.4780", "10.4180"},
            {"Plateau", "Dakar", "Senegal", "SN", "14.6700", "-17.4300"},
            {"Le Marais", "Paris", "France", "FR", "48.8590", "2.3620"},
    };

    /** first address, last address (inclusive, dotted), ISO code: sample ranges. */
    private static final String[][] RANGES = {
            {"41.202.192.0", "41.202.223.255", "CM"},
            {"102.244.0.0", "102.244.255.255", "CM"},
            {"41.82.0.0", "41.83.255.255", "SN"},
            {"90.0.0.0", "90.127.255.255", "FR"},
    };

    /** Country of loopback, private and unknown addresses (a run on this machine stands for a phone in it). */
    private final String defaultCountry;

    StubPlaces(String defaultCountry) {
        this.defaultCountry = defaultCountry;
    }

    String countryOf(String ip) {
        long a = toLong(ip);
        for (String[] r : RANGES) {
            if (a >= toLong(r[0]) && a <= toLong(r[1])) {
                return r[2];
            }
        }
        return defaultCountry;
    }

    /** The ipinfo-like reply for an address. */
    JsonObject ipInfo(String ip) {
        String country = countryOf(ip);
        JsonObject o = new JsonObject();
        o.addProperty("ip", ip);
        o.addProperty("country", country);
        for (String[] p : PLACES) {
            if (p[3].equals(country)) {
                o.addProperty("city", p[1]);
                o.addProperty("loc", p[4] + "," + p[5]);
                break;
            }
        }
        return o;
    }

    /** The OpenCage-like reply for "LAT,LNG": the nearest known district; null when q is not two numbers. */
    JsonObject reverse(String q) {
        double lat;
        double lng;
        try {
            String[] parts = q.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return null;
        }
        String[] best = PLACES[0];
        double bestDistance = Double.MAX_VALUE;
        for (String[] p : PLACES) {
            double d = StubBackend.distance(lat, lng, Double.parseDouble(p[4]), Double.parseDouble(p[5]));
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        JsonObject components = new JsonObject();
        components.addProperty("suburb", best[0]);
        components.addProperty("city", best[1]);
        components.addProperty("country", best[2]);
        components.addProperty("country_code", best[3].toLowerCase());
        JsonObject geometry = new JsonObject();
        geometry.addProperty("lat", lat);
        geometry.addProperty("lng", lng);
        JsonObject result = new JsonObject();
        result.add("components", components);
        result.addProperty("formatted", best[0] + ", " + best[1] + ", " + best[2]);
        result.add("geometry", geometry);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject status = new JsonObject();
        status.addProperty("code", 200);
        status.addProperty("message", "OK");
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.add("status", status);
        o.addProperty("total_results", 1);
        return o;
    }

    private static long toLong(String ip) {
        String[] p = ip == null ? new String[0] : ip.split("\\.");
        if (p.length != 4) {
            return -1;
        }
        long v = 0;
        try {
            for (String s : p) {
                v = v * 256 + Integer.parseInt(s);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return v;
    }
}
