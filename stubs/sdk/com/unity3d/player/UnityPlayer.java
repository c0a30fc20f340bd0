// Stand-in for the Unity engine's player class (the engine is not part of this project): it holds the
// current activity and takes the messages that Java sends to a C# game object, keeping them in order
// so that whoever plays the game's side (a test, the start run) can read them.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** The messages sent to the game, as "gameObject.method(message)". */
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        Log.i("Unity", line);
        synchronized (messages) {
            // Every message is kept, even for a game object that does not exist; Unity drops those
            // and logs an error.
            messages.add(line);
        }
    }
}
