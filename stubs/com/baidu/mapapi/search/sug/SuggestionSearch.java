package com.baidu.mapapi.search.sug;

/*
 * Stand-in for the map search SDK's suggestion search, a map service answering from the place
 * list in com/baidu/mapapi/search/places.txt: the places whose name contains the keyword, those of
 * the city first when one is given ("广州" or "广州市"), then the others. Results reach the listener
 * on the main thread.
 */

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so that a result still on its way reaches nobody.
     */
    public void destroy() {
        listener = null;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
        int inCity = 0;
        for (PlaceList.Place place : PlaceList.all()) {
            if (option.keyword != null && place.name.contains(option.keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.district = place.district;
                info.pt = place.location;
                if (option.city != null && !option.city.isEmpty() && place.city.startsWith(option.city)) {
                    suggestions.add(inCity++, info);
                } else {
                    suggestions.add(info);
                }
            }
        }
        final SuggestionResult result = new SuggestionResult();
        if (suggestions.isEmpty()) {
            result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.suggestions = suggestions;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }
}
