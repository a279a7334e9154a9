package com.baidu.mapapi.search.core;

/*
 * Stand-in for the map search SDK's result: its error code.
 */

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
