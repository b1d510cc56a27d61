// Stand-in for the searchrt domain library's ResultList: a reply payload {"list": [...]} that Gson
// fills by field name.
package com.searchrt.shufang.domain;

import java.util.List;

public class ResultList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
