/*
 * Holds a name and icon plus one of a Class<?> target, a selected flag or a num count, chosen by
 * which constructor is called. Fields a constructor skips keep their defaults: new MineClass(name,
 * icon, true) leaves className null, so getClassName returns null for it.
 */
package com.sollerix.listening.bean;

public class MineClass {
    private String name;
    private int icon;
    private Class<?> className;
    private int num;
    private boolean selected;

    public MineClass(String name, int icon, Class<?> className) {
        this.name = name;
        this.icon = icon;
        this.className = className;
    }

    public MineClass(String name, int icon, boolean selected) {
        this.name = name;
        this.icon = icon;
        this.selected = selected;
    }

    public MineClass(String name, int icon, int num) {
        this.name = name;
        this.icon = icon;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Only icon and selected can change after construction.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Class<?> getClassName() {
        return className;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
