// Stand-in for the Facebook SDK's login (no Facebook server is reached): logging in opens the
// login screen for a result; a result that carries a user id sets the current token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID = "user_id";
    static final int REQUEST_CODE = 0xface;

    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (userId == null) {
                    callback.onError(new FacebookException("the login gave no user id"));
                } else {
                    AccessToken accessToken = new AccessToken(userId);
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Any activity that handles this action acts as the login screen; the real SDK shows its
        // own login screen.
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Only the token is cleared here; the real logout also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
