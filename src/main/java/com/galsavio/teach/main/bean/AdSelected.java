/*
 * Plain holder for one option: its title, the state and key of the row it belongs to, and a
 * selected flag. Every field has a getter and setter that do no checks, so null values pass
 * straight through.
 */
package com.galsavio.teach.main.bean;

/**
 * One option of an attribute row, carrying its row's lock state and key.
 */
public class AdSelected {

    public String title;
    public String state;
    public String key;
    public boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
