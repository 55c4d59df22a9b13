/*
 * Chat contact that adds an initial letter and an avatar. Two contacts are equal when their
 * usernames match, and the display text is the nickname if one is set.
 */
package com.rennoza.eurgoapp.sdks.huanxin;

import com.easemob.chat.EMContact;

public class EaseUser extends EMContact{

    protected String initialLetter;

    protected String avatar;

    public String getInitialLetter() {
        return initialLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 两个user只要name一样就相等
     */
    @Override
    public boolean equals(Object o) {
        // Only usernames are compared. getUsername() must not return null on this object, or
        // equals fails.
        if(o != null && o instanceof EaseUser)
            return getUsername().equals(((EaseUser) o).getUsername());
        
        return false;
    }
    
    @Override
    public int hashCode() {
        // Derived from the username alone, which keeps it consistent with equals.
        return getUsername().hashCode()*17;
    }
    
    @Override
    public String toString() {
        // Falls back to the username when no nickname is set.
        return nick == null ? username : nick;
    }

}
