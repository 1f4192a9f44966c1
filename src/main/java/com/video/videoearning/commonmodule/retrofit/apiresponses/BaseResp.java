package com.video.videoearning.commonmodule.retrofit.apiresponses;

/**
 * What every reply of the server holds: whether the call succeeded, and a message for the user.
 */
public class BaseResp {

    private boolean response;
    private String message;

    public boolean isResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
