package com.unity3d.player;

import android.app.Activity;

/**
 * Unity 引擎宿主 Activity 的替身（stand-in）：一个普通的 Activity，不运行 Unity。
 */
public class UnityPlayerActivity extends Activity {
}
