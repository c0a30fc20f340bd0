// Stand-in for the Unity engine's launcher activity: the engine and the game's C# scripts are not part
// of this project. It shows a plain view in place of the game and sets UnityPlayer.currentActivity, as
// the engine's activity does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        // Unlike Unity's own activity, no player view is made here, so pause, resume and focus
        // reach no engine.
        TextView view = new TextView(this);
        view.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(view);
    }
}
