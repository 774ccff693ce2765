/*
 * Stand-in for the Google Cast framework's session manager (play-services-cast-framework),
 * which can't be had here. It keeps the registered listeners, but it finds no cast device:
 * there is never a current session and no listener is ever called.
 */
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public final class SessionManager {

    private final List<SessionManagerListener<?>> mListeners = new ArrayList<>();

    SessionManager() {
    }

    public <T extends Session> void addSessionManagerListener(
            SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public <T extends Session> void removeSessionManagerListener(
            SessionManagerListener<T> listener, Class<T> sessionClass) {
        mListeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return null;
    }
}
