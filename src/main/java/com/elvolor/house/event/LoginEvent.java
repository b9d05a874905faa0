/*
 * Immutable login-state flag posted on the event bus; MineFragment refreshes its header on it.
 */
package com.elvolor.house.event;

/**
 * Posted on login (true) and logout (false).
 */
public class LoginEvent {

    private boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Gives for example LoginEvent{isLogin=true}, which is useful for logs.
     */
    @Override
    public String toString() {
        return "LoginEvent{isLogin=" + isLogin + "}";
    }
}
