package com.sg.netEngine.request;

/**
 * A player's session as the request handlers, awards and tasks see it (implemented by UserSession).
 */
public interface Session {
}
