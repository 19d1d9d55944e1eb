// Stands in for FirebaseUI auth's com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult.
package com.firebase.ui.auth.data.model;

public class FirebaseAuthUIAuthenticationResult {
    private final Integer resultCode;

    public FirebaseAuthUIAuthenticationResult(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public Integer getResultCode() {
        return resultCode;
    }
}
