package com.sollerix.listening.appui.activity.system;

/**
 * 设置页的旧入口（appui/fragment/MineFragment、MineMultipleItemQuickAdapter），与 SpaceSettingActivity 是同一个页面。
 */
public class SettingActivity extends SpaceSettingActivity {
}
