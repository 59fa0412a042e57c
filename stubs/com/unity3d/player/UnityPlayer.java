package com.unity3d.player;

/**
 * Unity 引擎的替身（stand-in）：把发给 Unity 的消息打印成一行。
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // No GameObject receives it here.
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
