package layaair.game.browser;

/**
 * LayaAir 的 JS 运行环境的替身（stand-in）：把要运行的脚本打印成一行。
 */
public class ConchJNI {

    public static void RunJS(String script) {
        // Prints; no script runs.
        System.out.println("ConchJNI.RunJS: " + script);
    }
}
