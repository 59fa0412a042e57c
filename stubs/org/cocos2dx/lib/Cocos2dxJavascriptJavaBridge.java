package org.cocos2dx.lib;

/**
 * Cocos JS 引擎的替身（stand-in）：把 JS 要执行的脚本打印成一行。
 */
public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        System.out.println("evalString: " + script);
    }
}
