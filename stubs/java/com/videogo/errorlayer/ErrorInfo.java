/* Stand-in for the camera vendor's error of a play. */
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
}
