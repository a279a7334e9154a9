package com.baidu.mapapi.search.sug;

/*
 * Stand-in for the map search SDK's suggestion result: the places suggested for a keyword, or
 * null with RESULT_NOT_FOUND when none is.
 */

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }

    List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
