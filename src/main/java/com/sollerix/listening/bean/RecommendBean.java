/*
 * Groups a title with a list of RecommendInnerBean items. The constructor and setInnerBeans store
 * the caller's list as passed without copying it, so later changes to that list show through
 * getInnerBeans.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class RecommendBean {
    private String title;
    private List<RecommendInnerBean> mInnerBeans;

    public RecommendBean(String title, List<RecommendInnerBean> innerBeans) {
        this.title = title;
        mInnerBeans = innerBeans;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RecommendInnerBean> getInnerBeans() {
        return mInnerBeans;
    }

    public void setInnerBeans(List<RecommendInnerBean> innerBeans) {
        mInnerBeans = innerBeans;
    }
}
