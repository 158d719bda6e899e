/*
 * Stand-in for the unserved Baidu Map Search SDK (com.baidu.mapapi.search): the base of search
 * results, carrying the error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }
}
