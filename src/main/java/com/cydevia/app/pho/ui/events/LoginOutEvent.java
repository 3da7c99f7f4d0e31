package com.cydevia.app.pho.ui.events;

/**
 * EventBus event: isLoginOut tells PersonalFragment that the user has logged out.
 */
public class LoginOutEvent {
    public boolean isLoginOut;
}
