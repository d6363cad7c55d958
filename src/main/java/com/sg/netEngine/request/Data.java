package com.sg.netEngine.request;

/**
 * Marker of data that travels inside a response (award data).
 */
public interface Data {
}
