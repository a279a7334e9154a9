package com.baidu.mapapi.search.sug;

/*
 * Stand-in for the map search SDK's listener of suggestion results.
 */

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
