package com.alrebex;

import androidx.annotation.Nullable;

/**
 * Init error passed to RSDKListener.onSDKInitFailure, carrying a message, a code and details.
 */
public class RError extends Throwable {
    // 错误码
    public String code;
    // 错误描述
    public String details;

    public String msg ;

    public RError(String msg ,String code ,  String details ){
        super(msg);
        this.code = code;
        this.details = details;
        this.msg = msg ;


    }


    /**
     * For msg "m", code "c" and details "d" this gives "mRError{msg='m', code='c', details='d'}".
     * The override of toString below never calls getMessage, so the two don't call each other.
     */
    @Nullable
    @Override
    public String getMessage() {
        // The message followed by the field dump from toString().
        return super.getMessage() + toString();
    }

    @Override
    public String toString() {
        return "RError{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", details='" + details + '\'' +
                '}';
    }
}
