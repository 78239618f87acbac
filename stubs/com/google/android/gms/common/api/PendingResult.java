// Stand-in for Google Play services' PendingResult: a call's result, handed to its callback once it is ready.
package com.google.android.gms.common.api;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback);
}
