package com.galsavio.teach.user.entity;

/**
 * The portal's answer: the domain the API is served from.
 */
public class AppHostInfo {

    /**
     * Null until filled. Nothing here checks the domain's form.
     */
    public String domain;

    public String getDomain() {
        return domain;
    }
}
