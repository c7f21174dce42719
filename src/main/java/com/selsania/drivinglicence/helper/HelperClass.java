/*
 * Wraps a Context to offer a network presence check, a grow-and-shrink scale animation and opening
 * the phone dialer.
 */
package com.selsania.drivinglicence.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class HelperClass extends ContextWrapper {
    public HelperClass(Context base) {
        super(base);
    }

    /**
     * True whenever any active network exists, without checking that it is connected; reading it
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean haveNetworkConnections() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }


    public void startLayoutAnimation(View view) {
        System.out.println("Inside startAnimation()");
        // Scales from 0 to twice full size around the top-left corner over 5 s, then plays once
        // reversed, 10 s in all.
        Animation anim = new ScaleAnimation(0f, 2f, 0f, 2f);
        anim.setDuration(5000);
        anim.setRepeatCount(1);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setRepeatMode(Animation.REVERSE);
        AnimationSet s = new AnimationSet(true);
        s.addAnimation(anim);
        view.startAnimation(s);
    }

    /**
     * ACTION_DIAL fills in the number without placing a call; NEW_TASK lets a non-Activity context
     * start it.
     */
    public static void dialCall(Context con, String number) {
        Uri uri = Uri.fromParts("tel", number, null);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }
}
