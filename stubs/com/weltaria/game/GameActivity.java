// Stand-in for the game engine's activity: only the engine's calls to PayManager; its first scene loads at once.
package com.weltaria.game;

import android.app.Activity;
import android.os.Bundle;

import com.weltaria.ad.PayManager;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayManager.getInstance().init(this);
        PayManager.getInstance().initInGameFirstSceneLoadEnd(this);
    }

    @Override
    public void onBackPressed() {
        PayManager.getInstance().exit(this);
    }

    @Override
    protected void onDestroy() {
        PayManager.getInstance().stop();
        super.onDestroy();
    }
}
