// Stand-in for the game's activity, part of the game engine that AdmobInject hands over to.
package com.interactionstudios.uveandroidframework;

import android.app.Activity;

public class UveAndroidFramework extends Activity {
}
