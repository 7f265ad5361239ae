/*
 * An immutable record of one live-room member: id, uid, token and admin flag are set once in the
 * constructor and only read afterwards.
 */
package com.sq.sdk.cloudgame.live.bean;

/**
 * A member of the live room.
 */
public class MemberBean {
    private final String id;
    /**
     * The value AvatarAdapter takes the row's first character from.
     */
    private final String uid;
    private final String token;
    private final boolean admin;

    public MemberBean(String id, String uid, String token, boolean admin) {
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.admin = admin;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public boolean isAdmin() {
        return admin;
    }
}
