package com.galsavio.teach.main.bean;

/**
 * A permission the app asks for, with the text that explains it and its request code.
 */
public class PermissionModel {

    public String permission;
    public String explanation;
    public int requestCode;

    /**
     * Stores the values as given. Nothing checks for a null permission or a repeated request code.
     */
    public PermissionModel(String permission, String explanation, int requestCode) {
        this.permission = permission;
        this.explanation = explanation;
        this.requestCode = requestCode;
    }
}
