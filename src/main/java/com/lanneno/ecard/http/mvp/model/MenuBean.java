/*
 * A local menu entry built through the constructor; with no setters, its title and icon are fixed
 * once the object is created.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 本地菜单：标题和图标
 */
public class MenuBean {

    private String menuTitle;
    private int menuIcon;

    public MenuBean(String menuTitle, int menuIcon) {
        this.menuTitle = menuTitle;
        this.menuIcon = menuIcon;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getMenuIcon() {
        return menuIcon;
    }
}
