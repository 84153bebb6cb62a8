/*
 * Callback reporting one of three outcomes: response text, failure message, or no network.
 */
package com.selmenix.color.flashlight.customevent;

public interface ResponseApi {
    void onResponse(String response);

    void onFailed(String Message);

    void onNetworkNotAvailable();
}
