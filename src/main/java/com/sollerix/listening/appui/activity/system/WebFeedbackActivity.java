package com.sollerix.listening.appui.activity.system;

/**
 * 意见反馈的新入口（我的页 tv_feedback / tv_share）。代码中没有反馈网页的地址，
 * 所以与 FeedBackActivity 是同一个页面。
 */
public class WebFeedbackActivity extends FeedBackActivity {
}
